// Stand-in for appcompat's action menu presenter; only the members TaggedHandler reads.
package widgets;

import menus.MenuModel;
import menus.PresenterCallback;

public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
    public boolean overflowShowing;

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
