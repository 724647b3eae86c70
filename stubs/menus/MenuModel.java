// Stand-in for appcompat's menu model: the served MenuBuilder (getRootMenu, close), so it is an android.view.Menu.
package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }
}
