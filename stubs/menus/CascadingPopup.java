// Stand-in for appcompat's cascading menu popup; only the hover handler and the shown popups list.
package menus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<PopupInfo> shownMenus = new ArrayList<>();
}
