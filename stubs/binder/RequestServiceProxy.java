// Stand-in for the proxy of the service a type-5 call goes to.
package binder;

import android.os.IBinder;

public class RequestServiceProxy extends ServiceProxy {
    public RequestServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
