package app.play;

/**
 * PLACEHOLDER certificates: bytes made up for this stand-in, not any real signing key. The first
 * one is the one checked when not all certificates count.
 */
public final class KnownCertificates {
    public static final ByteCertificate[] certificates = {new ByteCertificate(GoogleCertificate.toIso88591Bytes("PLACEHOLDER certificate 1, not a real key")), new ByteCertificate(GoogleCertificate.toIso88591Bytes("PLACEHOLDER certificate 2, not a real key"))};
}
