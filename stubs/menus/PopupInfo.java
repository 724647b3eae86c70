// Stand-in for appcompat's record of one shown cascading popup; only its menu is read.
package menus;

import androidx.appcompat.view.menu.MenuBuilder;

public final class PopupInfo {
    public final MenuBuilder menu;

    public PopupInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
