// Stand-in for the client of the service a type-5 call goes to: q() is a RequestServiceProxy.
package binder;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

public class BinderClient extends a_2 {
    public BinderClient(IBinder remote, String descriptor) {
        super(new RequestServiceProxy(remote, descriptor));
    }
}
