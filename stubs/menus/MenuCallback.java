// Stand-in for appcompat's menu builder callback; only the members TaggedHandler overrides.
package menus;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
