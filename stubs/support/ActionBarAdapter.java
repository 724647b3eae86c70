// Stand-in for appcompat's toolbar action bar; only the members TaggedHandler reads.
package support;

import android.view.Window;

import widgets.Toolbar;

public class ActionBarAdapter {
    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;

    public static class DecorToolbar {
        public Toolbar toolbar;
    }
}
