/*
 * Dialog button listener that confirms its JsResult whatever button index arrives;
 * MainChromeClient attaches it to the OK button of its alert dialogs.
 */
package app.auth;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmListener implements DialogInterface.OnClickListener {
   public final JsResult confirmResult;

   public JsConfirmListener(JsResult confirmResult) {
      this.confirmResult = confirmResult;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.confirmResult.confirm();
   }
}
