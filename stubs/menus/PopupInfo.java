// Stand-in for appcompat's record of one shown cascading popup; only its menu is read.
package menus;

public final class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
