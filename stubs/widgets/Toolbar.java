// Stand-in for appcompat's Toolbar as TaggedHandler reads it (the served Toolbar has no b/H/P): b, the
// menu view with its presenter u; H, the menu host with its entries b; P, the chained menu callback.
package widgets;

import java.util.concurrent.CopyOnWriteArrayList;

import viewcompat.MenuEntry;

public class Toolbar {
    public MenuView b;
    public MenuHost H;
    public app.play.TaggedHandler P;

    // Showing while the menu view's presenter shows its overflow.
    public boolean isMenuShowing() {
        return b != null && b.u != null && b.u.isOverflowShowing();
    }

    public static class MenuView {
        public ActionPresenter u;
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<MenuEntry> b = new CopyOnWriteArrayList<>();
    }
}
