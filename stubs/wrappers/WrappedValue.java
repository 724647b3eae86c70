// Stand-in for the Play services library's object wrapper: a Binder holding a value.
package wrappers;

import android.os.Binder;

public final class WrappedValue extends Binder {
    public final Object value;

    public WrappedValue(Object value) {
        this.value = value;
    }
}
