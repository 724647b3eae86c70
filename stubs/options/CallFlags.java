// Stand-in for the Play services call's compliance options (four values); TaggedHandler writes it as a Parcelable.
package options;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes four plain ints in field order (boolean as 1/0); with no CREATOR it cannot be read back.
 */
public final class CallFlags implements Parcelable {
    public final int callerProductId;
    public final int dataOwnerProductId;
    public final int processingReason;
    public final boolean userData;

    public CallFlags(int callerProductId, int dataOwnerProductId, int processingReason, boolean userData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.userData = userData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callerProductId);
        dest.writeInt(dataOwnerProductId);
        dest.writeInt(processingReason);
        dest.writeInt(userData ? 1 : 0);
    }
}
