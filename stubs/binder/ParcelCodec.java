// Stand-in for another copy of the Play services parcel helper: marker and writeTyped come from ParcelWriter.
package binder;

public final class ParcelCodec extends parcels.ParcelWriter {
}
