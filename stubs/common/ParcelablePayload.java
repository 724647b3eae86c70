// Stand-in for the request payload of a one-way Play services call; TaggedHandler calls only writeToParcel.
package common;

import android.os.Parcelable;

public interface ParcelablePayload extends Parcelable {
}
