package app.play;

/**
 * Where known certificates come from; nothing reads one yet.
 */
public interface CertificateSource {
}
