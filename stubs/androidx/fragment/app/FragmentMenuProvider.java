// Stand-in for the fragment manager's menu provider (not a served class): fragmentManager is the
// fragment manager side, whose prepareOptionsMenu() prepares the fragments' options menus.
package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

public final class FragmentMenuProvider implements MenuProvider {
    public final Manager fragmentManager;

    public FragmentMenuProvider(Manager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    // MenuProvider's two abstract members; TaggedHandler calls neither.
    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public interface Manager {
        void prepareOptionsMenu();
    }
}
