// Stand-in for the Play services call's metadata holding the compliance options; written as a Parcelable.
package options;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallOptions implements Parcelable {
    public final CallFlags flags;

    public CallOptions(CallFlags flags) {
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        parcels.ParcelWriter.writeTyped(dest, this.flags);
    }
}
