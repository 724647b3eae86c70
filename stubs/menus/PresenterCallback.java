// Stand-in for appcompat's menu presenter callback; only the members TaggedHandler overrides and calls.
package menus;

public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean closeAll);

    boolean onOpenSubMenu(MenuModel menu);
}
