// Stand-in for the request of a type-5 call; TaggedHandler writes it as a Parcelable.
package requests;

import android.os.Parcelable;

public interface ClientRequest extends Parcelable {
}
