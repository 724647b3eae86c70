/*
 * Hosts the store in one full-screen WebView inside pull-to-refresh, with a thin progress bar and
 * a hidden error panel stacked above it in a FrameLayout. onCreate builds the views, configures
 * the WebView and its helper clients, then restores saved history or loads HOME_URL. Public
 * @JvmField flags such as isLoading, fileChooserOpen, currentUrl and filePathCallback are shared
 * state that canRefresh, the upload filter and the file-picker result read and reset. A JavaScript
 * bridge named HydraAndroidGoogle and injected scripts place a native Google login button on login
 * and account pages and dim it while sign-in runs.
 */
package store.hydragaming.app

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.coroutineScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.FilePickerCallback
import app.auth.LoginBridge
import app.auth.MainChromeClient
import app.auth.MainWebViewClient
import app.auth.PageBackCallback
import app.auth.UrlLauncher
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private lateinit var root: FrameLayout
    lateinit var refresh: SwipeRefreshLayout
    lateinit var webView: WebView
    lateinit var progress: ProgressBar
    private lateinit var errorSurface: View
    /**
     * Pending WebView upload callback; both paths that answer it, onFilePickerResult and
     * onDestroy, set it back to null afterwards so it is never answered twice.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * While true, canRefresh returns false so a pull gesture cannot reload the page under an open
     * chooser; onFilePickerResult clears it.
     */
    @JvmField
    var fileChooserOpen = false
    @JvmField
    var isLoading = false
    /**
     * Re-entry guard for beginNativeGoogleSignIn; a second tap while it is true returns without
     * starting another sign-in.
     */
    var googleSignInInProgress = false
    @JvmField
    var requestedAcceptTypes: List<String> = emptyList()
    @JvmField
    var currentUrl: String = HOME_URL
    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    @JvmField
    val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickerCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        configureCookies()
        // Must run before configureWebView, because this is where webView is created.
        buildContent()
        configureWebView()
        installBackHandling()
        // restoreState yields null when there is no saved bundle or nothing could be restored, so
        // both a fresh start and a failed restore fall through to a normal load.
        val restored: WebBackForwardList? = savedInstanceState?.getBundle(WEB_STATE)?.let { webView.restoreState(it) }
        if (restored == null) {
            loadIncomingOrHome(intent)
        }
    }

    private fun configureCookies() {
        CookieManager.getInstance().setAcceptCookie(true)
    }

    private fun buildContent() {
        root = FrameLayout(this).apply { setBackgroundColor(context.getColor(R.color.hydra_black)) }
        refresh = SwipeRefreshLayout(this).apply {
            setColorSchemeResources(R.color.hydra_green)
            webView = WebView(context)
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Returning true tells SwipeRefreshLayout the child can still scroll up, which
            // suppresses the pull; so a pull starts only at scrollY 0 and when canRefresh allows
            // it.
            setOnChildScrollUpCallback { _, _ -> webView.scrollY > 0 || !canRefresh() }
            // If refreshing is disallowed by the time the gesture completes, the spinner is
            // switched off rather than left spinning without a reload.
            setOnRefreshListener { if (canRefresh()) webView.reload() else isRefreshing = false }
        }
        root.addView(refresh, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            progressTintList = ColorStateList.valueOf(context.getColor(R.color.hydra_green))
            visibility = View.GONE
        }
        // Height 3 is in raw pixels, not dp; added after refresh so it draws on top of the page.
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3))
        errorSurface = makeErrorSurface()
        // Added last so, when visible, it covers both the page and the progress bar.
        root.addView(errorSurface, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.mediaPlaybackRequiresUserGesture = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Appends a token to the stock user agent, so server-side code can tell requests from this
        // app apart from a normal browser.
        webView.settings.userAgentString = webView.settings.userAgentString + " HydraGamingAndroid/1.0"
        webView.settings.safeBrowsingEnabled = true
        // Third-party cookies stay off for this WebView, even though first-party cookies are
        // accepted in configureCookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
        // Exposes begin() to the injected login button script.
        webView.addJavascriptInterface(LoginBridge(this), "HydraAndroidGoogle")
        webView.webViewClient = MainWebViewClient(0, this)
        webView.webChromeClient = MainChromeClient(this)
        // Downloads from hosts that UrlLauncher does not trust are handed to tryLaunchIntent;
        // trusted ones go through the system DownloadManager into the app's external Downloads
        // folder.
        webView.setDownloadListener { url, ua, disposition, mimeType, _ ->
            val uri = url.toUri()
            if (!UrlLauncher.isTrustedHost(uri)) {
                UrlLauncher.tryLaunchIntent(this, uri)
            } else {
                // Each character outside letters, digits, dot, underscore and hyphen becomes "_",
                // e.g. "my file (1).apk" gives "my_file__1_.apk"; the name is capped at 120
                // characters and an empty result falls back to "hydra-download".
                val fileName = URLUtil.guessFileName(url, disposition, mimeType).replace(Regex("[^A-Za-z0-9._-]"), "_").take(120).ifBlank { "hydra-download" }
                val request = DownloadManager.Request(uri).setTitle(fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName).addRequestHeader("User-Agent", ua)
                // Forwards the WebView's cookies and user agent so DownloadManager requests the
                // file within the same logged-in session.
                CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
                mimeType?.let { request.setMimeType(it) }
                (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
            }
            // Shown after either branch, including when the link was passed to tryLaunchIntent.
            Toast.makeText(this, R.string.download_started, Toast.LENGTH_SHORT).show()
        }
        // Pull-to-refresh is enabled only while the page is scrolled to the very top and
        // canRefresh allows it.
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ -> refresh.isEnabled = scrollY == 0 && canRefresh() }
    }

    private fun installBackHandling() {
        backCallback = PageBackCallback(this)
        onBackPressedDispatcher.addCallback(this, backCallback)
    }
    lateinit var backCallback: OnBackPressedCallback
    fun canRefresh(): Boolean = !isLoading && !fileChooserOpen && !isCheckoutFlow(currentUrl)
    override fun onSaveInstanceState(outState: Bundle) {
        // WebView history goes into its own nested bundle under WEB_STATE, which onCreate reads
        // back.
        outState.putBundle(WEB_STATE, Bundle().also { webView.saveState(it) })
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        // Flushes cookies to disk before pausing so the session survives if the process is killed
        // in the background.
        CookieManager.getInstance().flush()
        webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // A pending chooser is answered with null, the WebView's cancel signal, so the page is not
        // left waiting on an upload that will never arrive.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }

    private fun loadIncomingOrHome(source: Intent) {
        val data = source.data
        if (data?.scheme == "hydragaming" && data.host == "open") {
            // Deep links always open the home page.
        }
        webView.loadUrl(HOME_URL)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps later getIntent calls consistent with the link just
        // received.
        setIntent(intent)
        loadIncomingOrHome(intent)
    }

    private fun isAcceptedUpload(uri: Uri): Boolean {
        val type = contentResolver.getType(uri).orEmpty()
        if (requestedAcceptTypes.isNotEmpty() && requestedAcceptTypes.none { accept -> accept == "*/*" || accept == type || (accept.endsWith("/*") && type.startsWith(accept.removeSuffix("*"))) }) return false
        // Rejects files larger than 5 * 1024 * 1024 = 5,242,880 bytes; when the query returns no
        // cursor or no row, the size check is skipped and the file is accepted.
        contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.SIZE), null, null, null)?.use { cursor -> if (cursor.moveToFirst() && cursor.getLong(0) > 5 * 1024 * 1024) return false }
        return true
    }

    /**
     * A plain substring test, so the markers match anywhere in the URL, query string included.
     */
    private fun isCheckoutFlow(url: String) = url.contains("/checkout") || url.contains("/order-pay") || url.contains("/order-received")
    fun isOnline(): Boolean {
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Comparing with true turns a missing network or missing capabilities into false.
        return manager.activeNetwork?.let { network ->
            manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } == true
    }

    private fun makeErrorSurface() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        // Alpha 242 of 255 makes the panel almost opaque over the page.
        setBackgroundColor(Color.argb(242, 7, 10, 8))
        addView(TextView(context).apply { id = R.id.error_title; setTextColor(context.getColor(R.color.hydra_white)); textSize = 22f; gravity = Gravity.CENTER }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(TextView(context).apply { id = R.id.error_message; setTextColor(context.getColor(R.color.hydra_white)); textSize = 16f; gravity = Gravity.CENTER; setPadding(0, 16, 0, 28) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Hides the panel before reloading, so a retry that fails again must show the error anew
        // through showError.
        addView(Button(context).apply { text = getString(R.string.retry); setOnClickListener { hideError(); webView.reload() } }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    /**
     * Dims the web button before launching, and the coroutine runs in the activity's lifecycle
     * scope, so it is cancelled when the activity is destroyed.
     */
    fun beginNativeGoogleSignIn() {
        if ("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com".isBlank()) {
            Toast.makeText(this, "Google sign-in is not configured yet.", Toast.LENGTH_LONG).show()
            return
        }
        if (googleSignInInProgress) return
        googleSignInInProgress = true
        setNativeGoogleButtonEnabled(false)
        lifecycle.coroutineScope.launch { signInWithGoogle(this@MainActivity) }
    }

    /**
     * Injects the button script only on trusted hosts and on "/login", "/login/" or any path
     * starting with "/my-account"; "/login-help" does not qualify.
     */
    fun ensureNativeGoogleLoginButton(url: String?) {
        val uri = url?.toUri() ?: return
        val path = uri.path.orEmpty()
        if ("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com".isBlank()) return
        if (!UrlLauncher.isTrustedHost(uri) || (path != "/login" && path != "/login/" && !path.startsWith("/my-account"))) return
        webView.evaluateJavascript(NATIVE_GOOGLE_BUTTON_JS, null)
    }

    fun setNativeGoogleButtonEnabled(enabled: Boolean) {
        // With enabled false the script sets pointerEvents 'none', opacity '.65' and aria-disabled
        // 'true', matching the injected CSS rule for a disabled button; it does nothing when the
        // button is absent.
        webView.evaluateJavascript(
            "(function(){const action=document.querySelector('[data-hydra-native-google=\"true\"]');if(!action)return;" +
                "action.style.pointerEvents=${if (enabled) "''" else "'none'"};" +
                "action.style.opacity=${if (enabled) "'1'" else "'.65'"};" +
                "action.setAttribute('aria-disabled','${!enabled}');})()",
            null
        )
    }

    fun showError(titleRes: Int, messageRes: Int) {
        errorSurface.findViewById<TextView>(R.id.error_title).setText(titleRes)
        errorSurface.findViewById<TextView>(R.id.error_message).setText(messageRes)
        errorSurface.visibility = View.VISIBLE
        // Stops any running pull-to-refresh spinner so it does not keep spinning behind the error
        // panel.
        refresh.isRefreshing = false
    }

    private fun hideError() { errorSurface.visibility = View.GONE }

    companion object {
        @JvmStatic
        fun onFilePickerResult(activity: MainActivity, result: ActivityResult) = with(activity) {
            val uris = ArrayList<Uri>()
            result.data?.data?.let { uris.add(it) }
            result.data?.clipData?.let { clipData ->
                for (i in 0 until clipData.itemCount) uris.add(clipData.getItemAt(i).uri)
            }
            val accepted = uris.filter { uri -> isAcceptedUpload(uri) }
            if (accepted.size != uris.size) Toast.makeText(this, R.string.upload_rejected, Toast.LENGTH_LONG).show()
            // An empty accepted list is delivered as null, which the WebView treats as a cancelled
            // selection rather than an empty one.
            filePathCallback?.onReceiveValue(accepted.takeIf { it.isNotEmpty() }?.toTypedArray())
            filePathCallback = null
            fileChooserOpen = false
            // Re-evaluated now that the chooser is closed, because the flag had kept
            // pull-to-refresh disabled.
            refresh.isEnabled = canRefresh()
        }

        private const val WEB_STATE = "web_state"
        private const val HOME_URL = "https://store.example/"
        /**
         * Adds a style tag once, then upserts a button into the social login box: it hides the nsl
         * Google container, inserts the button ahead of the nsl Twitter container or first child,
         * and binds its click to window.HydraAndroidGoogle.begin() once. A MutationObserver
         * retries on DOM changes for 5 seconds, and any earlier observer and timer are cleared
         * first.
         */
        private const val NATIVE_GOOGLE_BUTTON_JS = "(function(){try{const styleId='hydra-native-google-login-style';if(!document.getElementById(styleId)){const style=document.createElement('style');style.id=styleId;style.textContent='.hydra-native-google-login{position:relative!important;display:flex!important;width:100%!important;min-height:56px!important;align-items:center!important;justify-content:center!important;border:1px solid rgba(57,255,20,.3)!important;border-radius:8px!important;background:rgba(3,18,8,.7)!important;color:#fff!important;cursor:pointer;font:inherit;font-size:16px!important;font-weight:850!important;line-height:1!important}.hydra-native-google-login:hover{transform:translateY(-2px);box-shadow:0 0 24px rgba(57,255,20,.18)!important}.hydra-native-google-login[aria-disabled=\\\"true\\\"]{cursor:wait;opacity:.65}.hydra-native-google-login__icon{position:absolute;left:18px;top:50%;display:grid;place-items:center;width:24px;height:24px;transform:translateY(-50%)}.hydra-native-google-login__icon svg{display:block;width:22px;height:22px}.hydra-native-google-login__label{padding:0 48px;text-align:center}';document.head.appendChild(style)}const selector='.hydra-native-google-login[data-hydra-native-google=\"true\"]';const upsert=()=>{const form=document.querySelector('form.woocommerce-form-login,form.login');const box=document.querySelector('.hydra-social-login__buttons');if(!form||!box||document.body.classList.contains('logged-in')||!window.HydraAndroidGoogle||typeof window.HydraAndroidGoogle.begin!=='function')return false;const nextendGoogle=box.querySelector('.nsl-button-google');const nextendGoogleContainer=nextendGoogle&&nextendGoogle.closest('.nsl-container');if(nextendGoogleContainer)nextendGoogleContainer.style.display='none';let button=box.querySelector(selector);if(!button){button=document.createElement('button');button.type='button';button.className='hydra-native-google-login';button.dataset.hydraNativeGoogle='true';button.setAttribute('aria-label','Continue with Google');button.innerHTML='<span class=\"hydra-native-google-login__icon\" aria-hidden=\"true\"><svg viewBox=\"0 0 24 24\"><path fill=\"#4285F4\" d=\"M21.35 12.23c0-.71-.06-1.39-.18-2.05H12v3.88h5.24a4.48 4.48 0 0 1-1.94 2.94v2.52h3.14c1.84-1.69 2.91-4.18 2.91-7.29Z\"/><path fill=\"#34A853\" d=\"M12 21.75c2.63 0 4.84-.87 6.45-2.23l-3.14-2.52c-.87.58-1.99.92-3.31.92-2.54 0-4.69-1.72-5.46-4.03H3.3v2.6A9.75 9.75 0 0 0 12 21.75Z\"/><path fill=\"#FBBC05\" d=\"M6.54 13.89a5.86 5.86 0 0 1 0-3.78v-2.6H3.3a9.75 9.75 0 0 0 0 8.98l3.24-2.6Z\"/><path fill=\"#EA4335\" d=\"M12 6.08c1.43 0 2.71.49 3.72 1.46l2.79-2.79C16.83 3.18 14.63 2.25 12 2.25A9.75 9.75 0 0 0 3.3 7.51l3.24 2.6C7.31 7.8 9.46 6.08 12 6.08Z\"/></svg></span><span class=\"hydra-native-google-login__label\">Continue with Google</span>';const x=box.querySelector('.nsl-button-twitter');const before=(x&&x.closest('.nsl-container'))||box.firstChild;box.insertBefore(button,before);}if(button.dataset.hydraNativeBound!=='true'){button.dataset.hydraNativeBound='true';button.addEventListener('click',event=>{event.preventDefault();event.stopImmediatePropagation();window.HydraAndroidGoogle.begin();});}return true;};if(window.__hydraNativeGoogleObserver)window.__hydraNativeGoogleObserver.disconnect();if(window.__hydraNativeGoogleTimer)clearTimeout(window.__hydraNativeGoogleTimer);upsert();const observer=new MutationObserver(upsert);observer.observe(document.documentElement,{childList:true,subtree:true});window.__hydraNativeGoogleObserver=observer;window.__hydraNativeGoogleTimer=setTimeout(()=>observer.disconnect(),5000);return 'ready'}catch(_){return 'error'}})()"
    }
}
