// Stand-in for the fragment library's menu entry (c0_2 in the first commit; not a served class):
// a is the fragment manager side, whose s() prepares the fragments' options menus.
package androidx.fragment.app;

import viewcompat.MenuEntry;

public final class c0_2 implements MenuEntry {
    public final Manager a;

    public c0_2(Manager a) {
        this.a = a;
    }

    public interface Manager {
        void s();
    }
}
