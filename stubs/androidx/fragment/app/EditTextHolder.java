// Stand-in for the helper a type-16 TaggedHandler wraps its EditText in (not a served class);
// nothing of it is called.
package androidx.fragment.app;

import android.widget.EditText;

public final class EditTextHolder {
    public final EditText editText;

    public EditTextHolder(EditText editText) {
        this.editText = editText;
    }
}
