// Stand-in for the Credential Manager's request error (cancelled or no credential).
package errors

class CredentialRequestException(message: String?) : RuntimeException(message)
