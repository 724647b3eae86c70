// Stand-in for the identity credential client: getService() is an IdentityCredentialServiceProxy.
package identity;

import android.os.IBinder;

import binder.ServiceClient;

public class IdentityCredentialClient extends ServiceClient {
    public IdentityCredentialClient(IBinder remote) {
        super(new IdentityCredentialServiceProxy(remote));
    }
}
