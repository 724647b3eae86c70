// Stand-in for the Play services library's certificate data interface; GoogleCertificate only needs the type.
package common;

public interface CertificateData {
}
