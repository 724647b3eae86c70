// Stand-in for the identity credential service interface; TaggedHandler only needs the type.
package identity;

public interface IdentityCredentialService {
}
