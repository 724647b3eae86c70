// Stand-in for the Credential Manager's callback; TaggedHandler gives onResult and onError.
package credentials;

public interface CredentialCallback {
    void onResult(Object result);

    void onError(Object error);
}
