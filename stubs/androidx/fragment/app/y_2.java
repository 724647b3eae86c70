// Stand-in for the helper a type-16 TaggedHandler wraps its EditText in (y_2 in the first commit;
// not a served class); nothing of it is called.
package androidx.fragment.app;

import android.widget.EditText;

public final class y_2 {
    public final EditText editText;

    public y_2(EditText editText) {
        this.editText = editText;
    }
}
