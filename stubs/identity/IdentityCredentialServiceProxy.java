// Stand-in for the identity credential service proxy; TaggedHandler reads its remote binder.
package identity;

import android.os.IBinder;

public class IdentityCredentialServiceProxy extends binder.ServiceProxy implements IdentityCredentialService {
    public IdentityCredentialServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
    }
}
