// Stand-in for the browser library's internal API 34 helper: hands on to the platform.
package browser;

import android.app.ActivityOptions;

public final class ShareIdentityHelper {
    public static void apply(ActivityOptions options, boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
