// Stand-in for the credentials library's DOM error names; only the constants DomErrorCodes names.
package errors;

public enum DomErrorCode {
    UNKNOWN_ERR, ABORT_ERR, ATTESTATION_NOT_PRIVATE_ERR, CONSTRAINT_ERR, DATA_ERR, INVALID_STATE_ERR, ENCODING_ERR, NETWORK_ERR, NOT_ALLOWED_ERR, NOT_SUPPORTED_ERR, SECURITY_ERR, TIMEOUT_ERR
}
