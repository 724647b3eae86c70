// Stand-in for a Play services parcel helper; only the members TaggedHandler calls.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelWriter {
    // A 0/1 presence flag, then the value.
    public static void writeTyped(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
