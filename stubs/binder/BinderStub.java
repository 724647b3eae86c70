// Stand-in for the Play services library's base binder stub; only the members GoogleCertificate uses.
package binder;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder {
    // The int argument is not used.
    public BinderStub(int ignored, String descriptor) {
        attachInterface(null, descriptor);
    }

    public abstract boolean dispatch(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return dispatch(code, data, reply);
    }
}
