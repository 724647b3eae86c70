/*
 * Wraps a full signature byte array, while the parent hashes only its first 25 bytes.
 */
package app.play;

import java.util.Arrays;

public final class ByteCertificate extends GoogleCertificate {
    public final byte[] certBytes;

    public ByteCertificate(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.certBytes =bytes;
    }

    @Override
    public final byte[] getCertBytes() {
        return this.certBytes;
    }
}
