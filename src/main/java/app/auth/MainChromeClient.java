/*
 * Chrome client for the activity's main WebView. It opens popup windows in a new WebView whose
 * navigation goes to a NavigationHandler, shows JavaScript alerts as native dialogs, mirrors load
 * progress on the activity's progress bar, and turns file-input requests into a chooser Intent
 * launched through the activity's filePicker. It shares state with MainActivity by writing
 * filePathCallback, fileChooserOpen and requestedAcceptTypes and by turning the refresh layout off
 * while a chooser is open.
 */
package app.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.activity.result.ActivityResultLauncher;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.text.StringsKt;

import navigation.NavigationHandler;

import store.hydragaming.app.MainActivity;
import store.hydragaming.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class MainChromeClient extends WebChromeClient {
   public final MainActivity activity;

   public MainChromeClient(MainActivity activity) {
      this.activity = activity;
   }

   public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(resultMsg, "resultMsg");
      MainActivity activity = this.activity;
      WebView popup = new WebView(activity);
      popup.getSettings().setJavaScriptEnabled(true);
      popup.getSettings().setDomStorageEnabled(true);
      // The type 1 client opens the popup's first URL through the handler and then destroys the
      // popup; this method adds the popup to no layout.
      popup.setWebViewClient(new MainWebViewClient(1, new NavigationHandler(1, activity)));
      Object obj = resultMsg.obj;
      WebView.WebViewTransport transport;
      // If obj is not a WebViewTransport, the popup stays unconnected, but the message is still
      // sent.
      if(obj instanceof WebView.WebViewTransport) {
         transport = (WebView.WebViewTransport)obj;
      } else {
         transport = null;
      }

      if(transport != null) {
         transport.setWebView(popup);
      }

      // Sending the message hands the popup to WebView; returning true reports that a window was
      // created.
      resultMsg.sendToTarget();
      return true;
   }

   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(result, "result");
      (new AlertDialog.Builder(this.activity)).setMessage(message).setPositiveButton(android.R.string.ok, new JsConfirmListener(result)).setOnCancelListener(new JsCancelListener(result)).show();
      // Returning true claims the alert, so WebView shows no dialog of its own; the dialog above
      // resolves the JsResult through OK or through dismissal.
      return true;
   }

   public final void onProgressChanged(WebView view, int progress) {
      Intrinsics.checkNotNullParameter(view, "view");
      ProgressBar bar = this.activity.progress;
      // An unset progress bar raises UninitializedPropertyAccessException, so progress must be
      // assigned before the first page load reports progress.
      if(bar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("progress");
         throw null;
      }

      bar.setProgress(progress);
      // The bar shows only for progress 1 to 99, so both 0 and 100 hide it.
      int visibility = View.GONE;
      boolean loading;
      if(1 <= progress && progress < 100) {
         loading = true;
      } else {
         loading = false;
      }

      if(loading) {
         visibility = View.VISIBLE;
      }

      bar.setVisibility(visibility);
   }

   public final boolean onShowFileChooser(WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams params) {
      Intrinsics.checkNotNullParameter(webView, "webView");
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(params, "params");
      // Only one chooser callback is kept: an earlier pending one is answered with null, which
      // WebView treats as cancellation, so its file input is not left waiting.
      ValueCallback previous = this.activity.filePathCallback;
      if(previous != null) {
         previous.onReceiveValue(null);
      }

      this.activity.filePathCallback = callback;
      this.activity.fileChooserOpen = true;
      SwipeRefreshLayout refresh = this.activity.refresh;
      if(refresh == null) {
         Intrinsics.throwUninitializedPropertyAccessException("refresh");
         throw null;
      }

      // Swipe refresh stays off while the chooser is open; fileChooserOpen marks that state for
      // the activity.
      refresh.setEnabled(false);
      String[] acceptTypes = params.getAcceptTypes();
      Intrinsics.checkNotNullExpressionValue(acceptTypes, "getAcceptTypes(...)");
      // Blank entries are dropped, e.g. accept types {"", "image/png", " "} leave [image/png].
      ArrayList types = new ArrayList();
      int count = acceptTypes.length;

      for(int index = 0; index < count; ++index) {
         String acceptType = acceptTypes[index];
         Intrinsics.checkNotNull(acceptType);
         if(!StringsKt.isBlank(acceptType)) {
            types.add(acceptType);
         }
      }

      this.activity.requestedAcceptTypes = types;
      Intent intent;
      String first;
      if(!types.isEmpty()) {
         boolean allImages;
         if(!types.isEmpty()) {
            allImages = true;
            Iterator iterator = types.iterator();

            while(iterator.hasNext()) {
               String type = (String)iterator.next();
               Intrinsics.checkNotNull(type);
               if(!type.startsWith("image/")) {
                  allImages = false;
                  break;
               }
            }
         } else {
            allImages = false;
         }

         // The photo picker is only used when every requested type is an image type.
         if(!allImages || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Document picker: the first type sets the MIME type, several types also go in
            // EXTRA_MIME_TYPES, and MODE_OPEN_MULTIPLE allows several files.
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            first = (String)(!types.isEmpty() ? types.get(0) : null);
            String mimeType;
            if(first != null) {
               mimeType = first;
            } else {
               mimeType = "*/*";
            }

            intent.setType(mimeType);
            if(types.size() > 1) {
               // e.g. [image/png, application/pdf] sets the type image/png and passes both in
               // MIME_TYPES.
               intent.putExtra("android.intent.extra.MIME_TYPES", (String[])types.toArray(new String[0]));
            }

            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
         } else {
            // Photo picker on API 33 and up: only the first image type is set, and
            // MODE_OPEN_MULTIPLE asks for as many images as the picker allows.
            intent = new Intent("android.provider.action.PICK_IMAGES");
            first = (String)(!types.isEmpty() ? types.get(0) : null);
            String mimeType;
            if(first != null) {
               mimeType = first;
            } else {
               mimeType = "image/*";
            }

            intent.setType(mimeType);
            if(params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE) {
               intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", MediaStore.getPickImagesMaxLimit());
            }
         }
      } else {
         // Reached when every accept type was blank, so the document picker offers files of any
         // type.
         intent = new Intent("android.intent.action.OPEN_DOCUMENT");
         intent.addCategory("android.intent.category.OPENABLE");
         first = (String)(!types.isEmpty() ? types.get(0) : null);
         String mimeType;
         if(first != null) {
            mimeType = first;
         } else {
            mimeType = "*/*";
         }

         intent.setType(mimeType);
         intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
      }

      // filePicker is used without a null check, so it must be registered before any page can show
      // a file input.
      ActivityResultLauncher filePicker = this.activity.filePicker;
      // The chooser is titled with the app name and lets the user choose among apps that handle
      // the intent; its result comes back through the launcher's callback.
      Intent chooser = Intent.createChooser(intent, this.activity.getString(R.string.app_name));
      Intrinsics.checkNotNullExpressionValue(chooser, "createChooser(...)");
      filePicker.launch(chooser);
      // Returning true tells WebView that callback will be answered later, outside this method.
      return true;
   }
}
