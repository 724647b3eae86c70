// Stand-in for the client of the service a one-way call goes to: q() is a OneWayServiceProxy.
package services;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

public class OneWayClient extends a_2 {
    public OneWayClient(IBinder remote, String descriptor) {
        super(new OneWayServiceProxy(remote, descriptor));
    }
}
