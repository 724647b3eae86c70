// Stand-in for appcompat's submenu model; only the members TaggedHandler reads.
package menus;

import android.content.Context;

public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final MenuItemModel item;

    public SubMenuModel(Context context, MenuModel parentMenu, MenuItemModel item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}
