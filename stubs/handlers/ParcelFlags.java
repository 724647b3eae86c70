// Stand-in for a Play services parcel helper; TaggedHandler only reads marker (its value is not used).
package handlers;

public final class ParcelFlags {
    public static int marker;
}
