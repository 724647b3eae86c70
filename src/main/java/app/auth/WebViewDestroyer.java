/*
 * Runnable that destroys the WebView it holds; both mode values lead to the same destroy() call,
 * so mode does not change the outcome.
 */
package app.auth;

import android.webkit.WebView;

public final class WebViewDestroyer implements Runnable {
   public final int mode;
   public final WebView view;

   public WebViewDestroyer(WebView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   public final void run() {
      switch(this.mode) {
      case 0:
         this.view.destroy();
         return;
      default:
         this.view.destroy();
      }
   }
}
