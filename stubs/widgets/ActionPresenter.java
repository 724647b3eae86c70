// Stand-in for appcompat's action menu presenter; only the members TaggedHandler reads.
package widgets;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class ActionPresenter {
    public MenuPresenter.Callback callback;
    public MenuBuilder menu;
    public boolean overflowShowing;

    public boolean isOverflowShowing() {
        return overflowShowing;
    }
}
