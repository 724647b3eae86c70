// Stand-in for appcompat's menu item hover listener; only the members TaggedHandler overrides.
package widgets;

import android.view.MenuItem;

import menus.MenuItemModel;
import menus.MenuModel;

public interface HoverListener {
    void onItemHoverEnter(MenuModel menu, MenuItemModel item);

    void onItemHoverExit(MenuModel menu, MenuItem item);
}
