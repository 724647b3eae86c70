/*
 * Base class for a signing certificate that is compared by content and exposed over Binder.
 * Construction accepts exactly 25 bytes and caches their array hash. That hash serves as hashCode,
 * as a quick filter in equals and as the reply to Binder code 2. Subclasses supply the full bytes
 * through getCertBytes, and Binder code 1 returns those bytes wrapped in a binder object.
 */
package app.play;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import common.CertificateData;
import com.google.android.gms.common.internal.Preconditions;

public abstract class GoogleCertificate extends binder.BinderStub implements CertificateData {
    public final int hash;

    public GoogleCertificate(byte[] certBytes) {
        super(2,"com.google.android.gms.common.internal.ICertData");
        // Any other length throws IllegalArgumentException, so callers must pass a 25-byte prefix.
        Preconditions.checkArgument(25==certBytes.length);
        this.hash =Arrays.hashCode(certBytes);
    }

    public static byte[] toIso88591Bytes(String str) {
        try {
            // Every Java platform must support ISO-8859-1, so the AssertionError is not expected;
            // each char becomes exactly one byte.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getCertBytes();

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof CertificateData)) {
            try{
                // never taken; declares RemoteException for the handler below
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateData certificateData =(CertificateData) obj;
                // A matching hash only suggests that the 25-byte prefixes agree; the full byte
                // comparison decides. Data that is not a GoogleCertificate is never equal.
                if (certificateData instanceof GoogleCertificate && ((GoogleCertificate) certificateData).hash == this.hash) {
                    byte[] certBytes = ((GoogleCertificate) certificateData).getCertBytes();
                    return Arrays.equals(getCertBytes(), certBytes);
                }
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean dispatch(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                // Codes other than 1 and 2 return false and write no reply.
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        byte[] certBytes =getCertBytes();
        wrappers.WrappedValue wrapped = new wrappers.WrappedValue(certBytes);
        reply.writeNoException();
        reply.writeStrongBinder(wrapped);
        return true;
    }
}
