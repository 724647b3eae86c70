// Stand-in for the proxy of the service a one-way call goes to.
package services;

import android.os.IBinder;

public class OneWayServiceProxy extends binder.ServiceProxy {
    public OneWayServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
