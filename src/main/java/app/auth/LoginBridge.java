/*
 * Exposes begin() to page script through @JavascriptInterface; it acts only when the activity's
 * current URL is on a host UrlLauncher accepts and its path is /login, /login/ or starts with
 * /my-account, then runs an ActivityTask of kind 5 on the UI thread.
 */
package app.auth;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import activity.ActivityTask;

import store.hydragaming.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginBridge {
   public final MainActivity activity;

   public LoginBridge(MainActivity activity) {
      this.activity = activity;
   }

   @JavascriptInterface
   public final void begin() {
      Uri uri = Uri.parse(this.activity.currentUrl);
      if(UrlLauncher.isTrustedHost(uri)) {
         // e.g. /my-account/orders matches but /login/reset does not; a URI whose path is null
         // fails every test.
         if(Intrinsics.areEqual(uri.getPath(), "/login") || Intrinsics.areEqual(uri.getPath(), "/login/") || uri.getPath() != null && uri.getPath().startsWith("/my-account")) {
            // JavascriptInterface methods are called off the UI thread, so work on the activity
            // must be posted to it.
            this.activity.runOnUiThread(new ActivityTask(5, this.activity));
         }

      }
   }
}
