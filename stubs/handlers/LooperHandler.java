// Stand-in for the Play services library's Handler base: a Handler on the given Looper.
package handlers;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    // The int argument is not used.
    public LooperHandler(Looper looper, int ignored) {
        super(looper);
    }
}
