// Stand-in for the browser library's internal ActivityOptions helper: hands on to the platform.
package browser;

import android.app.ActivityOptions;

public final class ActivityOptionsFactory {
    public static ActivityOptions create() {
        return ActivityOptions.makeBasic();
    }
}
