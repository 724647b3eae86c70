package navigation;

import android.net.Uri;
import android.widget.Toast;

import app.auth.UrlLauncher;

import store.hydragaming.app.MainActivity;
import store.hydragaming.app.R;

/**
 * Opens a popup's navigation: trusted hosts load in the main WebView, any other link goes to
 * another app, with a toast when nothing handles it.
 */
public final class NavigationHandler {
    public final int type;
    public final MainActivity activity;

    public NavigationHandler(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    public final void openUri(Uri uri) {
        if (UrlLauncher.isTrustedHost(uri)) {
            this.activity.webView.loadUrl(uri.toString());
        } else if (!UrlLauncher.tryLaunchIntent(this.activity, uri)) {
            Toast.makeText(this.activity, R.string.external_app_missing, Toast.LENGTH_LONG).show();
        }
    }
}
