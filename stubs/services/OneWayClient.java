// Stand-in for the client of the service a one-way call goes to: getService() is a OneWayServiceProxy.
package services;

import android.os.IBinder;

import binder.ServiceClient;

public class OneWayClient extends ServiceClient {
    public OneWayClient(IBinder remote, String descriptor) {
        super(new OneWayServiceProxy(remote, descriptor));
    }
}
