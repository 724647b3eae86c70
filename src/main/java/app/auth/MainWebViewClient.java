/*
 * WebView client with two behaviours chosen by type. Type 0 serves the main WebView: data is a
 * MainActivity whose current URL, loading flag, progress bar and refresh layout it keeps in step
 * with page loads, whose error screens it shows and whose off-site links it hands to UrlLauncher.
 * Any other type serves popups: data is a NavigationHandler that receives the first URL seen,
 * after which the popup is destroyed. data must match type or the casts fail.
 */
package app.auth;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import navigation.NavigationHandler;

import store.hydragaming.app.MainActivity;
import store.hydragaming.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainWebViewClient extends WebViewClient {
   /**
    * 0 selects the main WebView branches; 1 or any other value selects the popup branches, and
    * with them the cast applied to data.
    */
   public final int type;
   public final Object data;

   public MainWebViewClient(int type, Object data) {
      this.type = type;
      this.data = data;
   }

   public final void onPageFinished(WebView view, String url) {
      switch(this.type) {
      case 0: {
         Intrinsics.checkNotNullParameter(view, "view");
         MainActivity activity = (MainActivity)this.data;
         // A null url keeps the last known URL, so LoginBridge and the login-button check still
         // have a URL to read.
         activity.currentUrl = url == null ? activity.currentUrl : url;
         activity.isLoading = false;
         View progress = activity.progress;
         if(progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
         }

         progress.setVisibility(View.GONE);
         SwipeRefreshLayout refresh = activity.refresh;
         if(refresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
         }

         refresh.setRefreshing(false);
         // Refresh is turned back on only when the activity allows it, undoing the disable in
         // onPageStarted.
         refresh.setEnabled(activity.canRefresh());
         // Flushing writes the cookies the page set to persistent storage, so a login session
         // survives the process being killed.
         CookieManager.getInstance().flush();
         activity.ensureNativeGoogleLoginButton(url);
         break;
      }
      case 1:
      default:
         super.onPageFinished(view, url);
      }

   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      switch(this.type) {
      case 0: {
         Intrinsics.checkNotNullParameter(view, "view");
         MainActivity activity = (MainActivity)this.data;
         activity.currentUrl = url == null ? activity.currentUrl : url;
         activity.isLoading = true;
         View progress = activity.progress;
         if(progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
         }

         progress.setVisibility(View.VISIBLE);
         SwipeRefreshLayout refresh = activity.refresh;
         if(refresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
         }

         // Pull-to-refresh is off while a page loads; onPageFinished decides whether it comes
         // back.
         refresh.setEnabled(false);
         break;
      }
      case 1:
      default:
         Intrinsics.checkNotNullParameter(view, "view");
         // A popup's first page start already carries the target URL; it is opened through the
         // handler, and destruction is posted to the main looper so the WebView is not torn down
         // inside its own callback.
         if(url != null) {
            Uri uri = Uri.parse(url);
            if(uri != null) {
               ((NavigationHandler)this.data).openUri(uri);
               new android.os.Handler(android.os.Looper.getMainLooper()).post(new WebViewDestroyer(view, 1));
            }
         }
      }

   }

   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      switch(this.type) {
      case 0: {
         MainActivity activity = (MainActivity)this.data;
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(request, "request");
         Intrinsics.checkNotNullParameter(error, "error");
         // Only main-frame failures show an error screen; failed images or scripts are ignored.
         // Offline is tested first, so an SSL handshake failure while offline shows the offline
         // message.
         if(request.isForMainFrame()) {
            if(!activity.isOnline()) {
               activity.showError(R.string.offline_title, R.string.offline_message);
               break;
            }

            if(error.getErrorCode() == ERROR_FAILED_SSL_HANDSHAKE) {
               activity.showError(R.string.secure_error_title, R.string.secure_error_message);
               break;
            }

            activity.showError(R.string.page_error_title, R.string.page_error_message);
         }
         break;
      }
      case 1:
      default:
         super.onReceivedError(view, request, error);
      }

   }

   public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      switch(this.type) {
      // HTTP error statuses pass silently for the main WebView, so a 404 or 500 page is shown as
      // the server sent it.
      case 0:
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(request, "request");
         Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
         break;
      case 1:
      default:
         super.onReceivedHttpError(view, request, errorResponse);
      }

   }

   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      switch(this.type) {
      case 0:
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(handler, "handler");
         Intrinsics.checkNotNullParameter(error, "error");
         // Cancelling refuses the certificate and stops the load, so any SSL error blocks the page
         // and shows the secure-error screen.
         handler.cancel();
         ((MainActivity)this.data).showError(R.string.secure_error_title, R.string.secure_error_message);
         break;
      case 1:
      default:
         super.onReceivedSslError(view, handler, error);
      }

   }

   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      switch(this.type) {
      case 0: {
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(request, "request");
         // Subframe navigations stay in the WebView. A main-frame URL on a trusted host loads in
         // place (false); any other, such as a link to another host, goes to tryLaunchIntent and
         // is never loaded here, with a toast when no app can open it.
         if(!request.isForMainFrame()) {
            return false;
         } else {
            Uri url = request.getUrl();
            if(!UrlLauncher.isTrustedHost(url)) {
               MainActivity activity = (MainActivity)this.data;
               Intrinsics.checkNotNull(url);
               if(!UrlLauncher.tryLaunchIntent(activity, url)) {
                  Toast.makeText(activity, R.string.external_app_missing, Toast.LENGTH_LONG).show();
               }

               return true;
            }

            return false;
         }
      }
      case 1:
      default: {
         Intrinsics.checkNotNullParameter(view, "view");
         Intrinsics.checkNotNullParameter(request, "request");
         // A popup's main-frame navigation is always taken away from it: the handler opens the URL
         // and the popup is destroyed on a later main-thread turn.
         if(!request.isForMainFrame()) {
            return false;
         } else {
            Uri url = request.getUrl();
            NavigationHandler handler = (NavigationHandler)this.data;
            Intrinsics.checkNotNull(url);
            handler.openUri(url);
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new WebViewDestroyer(view, 0));
            return true;
         }
      }
      }
   }
}
