// Stand-in for the client of the service a type-5 call goes to: getService() is a RequestServiceProxy.
package binder;

import android.os.IBinder;

public class BinderClient extends ServiceClient {
    public BinderClient(IBinder remote, String descriptor) {
        super(new RequestServiceProxy(remote, descriptor));
    }
}
