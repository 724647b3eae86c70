// Stand-in for the lifecycle library's ViewModel provider core; hands on to the served ViewModelProvider.
package support;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import reflection.KotlinClassRef;

/**
 * Builds a fresh ViewModelProvider on each resolve; instances persist only in the shared store,
 * under the key.
 */
public final class ViewModelResolver {
    private final ViewModelStore store;
    private final ViewModelProvider.Factory factory;
    private final CreationExtras extras;

    public ViewModelResolver(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    public ViewModel resolve(KotlinClassRef classRef, String key) {
        return new ViewModelProvider(store, factory, extras).get(key, classRef.javaClass);
    }
}
