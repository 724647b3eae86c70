/*
 * Handles a back press once a string value arrives: unless the value is the quoted word closed, it
 * steps back through the activity's WebView history or, at the start of that history, lets the
 * activity's back dispatcher handle the press.
 */
package app.auth;

import androidx.activity.OnBackPressedCallback;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import store.hydragaming.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressCallback implements ValueCallback {
   public final MainActivity activity;

   public BackPressCallback(MainActivity activity) {
      this.activity = activity;
   }

   public final void onReceiveValue(Object value) {
      String state = (String)value;
      // The literal includes the quote marks, so only a value that is exactly "closed" with quotes
      // ends the handling; null or any other text goes on.
      if(!Intrinsics.areEqual(state, "\"closed\"")) {
         WebView webView = this.activity.webView;
         if(webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
         }

         if(webView.canGoBack()) {
            webView.goBack();
         } else {
            OnBackPressedCallback backCallback = this.activity.backCallback;
            if(backCallback == null) {
               Intrinsics.throwUninitializedPropertyAccessException("backCallback");
               throw null;
            }

            // Disabling the activity's callback before re-dispatching makes the dispatcher pass
            // the press to the next enabled handler or the default behaviour instead of that
            // callback.
            backCallback.setEnabled(false);

            this.activity.getOnBackPressedDispatcher().onBackPressed();
         }
      }

   }
}
