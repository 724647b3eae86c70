package app.auth;

import androidx.activity.OnBackPressedCallback;

import store.hydragaming.app.MainActivity;

/**
 * The activity's back callback. The page is asked first: the script closes an open dialog or
 * expanded menu and answers 'closed'; BackPressCallback handles any other answer.
 */
public final class PageBackCallback extends OnBackPressedCallback {
    public static final String CLOSE_OVERLAY_JS = "(function(){const d=document.querySelector('dialog[open]');if(d){d.close();return 'closed'}"
            + "const m=document.querySelector('[aria-expanded=\"true\"]');if(m){m.click();return 'closed'}return 'none'})()";
    public final MainActivity activity;

    public PageBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.webView.evaluateJavascript(CLOSE_OVERLAY_JS, new BackPressCallback(this.activity));
    }
}
