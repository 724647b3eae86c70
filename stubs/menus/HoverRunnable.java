// Stand-in for appcompat's delayed submenu hover action: it closes the next popup's menu, if any.
package menus;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class HoverRunnable implements Runnable {
    public final PopupInfo next;

    public HoverRunnable(app.play.TaggedHandler handler, PopupInfo next, MenuItem item, MenuBuilder menu) {
        this.next = next;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
    }
}
