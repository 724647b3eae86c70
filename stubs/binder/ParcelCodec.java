// Stand-in for another copy of the Play services parcel helper: writeTyped comes from ParcelWriter.
package binder;

public final class ParcelCodec extends parcels.ParcelWriter {
}
