// Stand-in for appcompat's Toolbar as TaggedHandler reads it (the served Toolbar keeps these private):
// the menu view with its presenter, the menu host with its providers, and the chained menu callback.
package widgets;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.view.MenuProvider;

public class Toolbar {
    public MenuView menuView;
    public MenuHost menuHost;
    public app.play.TaggedHandler menuCallback;

    // Showing while the menu view's presenter shows its overflow.
    public boolean isMenuShowing() {
        return menuView != null && menuView.presenter != null && menuView.presenter.isOverflowShowing();
    }

    public static class MenuView {
        public ActionPresenter presenter;
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<MenuProvider> menuProviders = new CopyOnWriteArrayList<>();
    }
}
