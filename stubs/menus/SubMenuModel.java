// Stand-in for appcompat's submenu builder (whose parent menu and item are private); only the
// members TaggedHandler reads.
package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public class SubMenuModel extends MenuBuilder {
    public final MenuBuilder parentMenu;
    public final MenuItemImpl item;

    public SubMenuModel(Context context, MenuBuilder parentMenu, MenuItemImpl item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}
