// Stand-in for a Play services parcel helper; GoogleCertificate only reads marker (its value is not used).
package stubs;

public final class BinderHelper {
    public static int marker;
}
