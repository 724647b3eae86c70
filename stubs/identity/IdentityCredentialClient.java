// Stand-in for the identity credential client: q() is an IdentityCredentialServiceProxy.
package identity;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

public class IdentityCredentialClient extends a_2 {
    public IdentityCredentialClient(IBinder remote) {
        super(new IdentityCredentialServiceProxy(remote));
    }
}
