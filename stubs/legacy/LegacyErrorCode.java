// Stand-in for the credentials library's legacy error code; holds the number DomErrorCodes gives it.
package legacy;

public final class LegacyErrorCode {
    public final int code;

    public LegacyErrorCode(int code) {
        this.code = code;
    }
}
