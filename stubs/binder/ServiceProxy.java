// Stand-in for the Play services base proxy of a remote binder interface; only the members TaggedHandler calls.
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy {
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // Waits for the reply, rethrows a remote exception and recycles both parcels.
    public void transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
