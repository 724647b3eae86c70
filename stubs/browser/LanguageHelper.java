// Stand-in for the browser library's internal locale helper: the default locales' language tags.
package browser;

import android.os.LocaleList;

public final class LanguageHelper {
    public static String getLanguageTags() {
        return LocaleList.getDefault().toLanguageTags();
    }
}
