/*
 * Dialog cancel listener that calls cancel() on its JsResult, so a JavaScript dialog dismissed
 * without a button still resolves and the page is not left waiting.
 */
package app.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnCancelListener {
   public final JsResult cancelResult;

   public JsCancelListener(JsResult cancelResult) {
      this.cancelResult = cancelResult;
   }

   public final void onCancel(DialogInterface dialog) {
      this.cancelResult.cancel();
   }
}
