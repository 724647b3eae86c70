/*
 * Robolectric tests that launch MainActivity and check its reactions as the WebView clients
 * recorded by the Robolectric WebView shadow are called directly. The areas covered are page
 * loads, progress, pull-to-refresh, the error screen, link routing, popups, JavaScript alerts,
 * uploads, downloads, back handling and lifecycle. Each test must call launch first: it stores the
 * controller that the activity, view, web, client and chrome getters read. Those getters are
 * recomputed on every access, so after recreate or a second launch they follow the new activity.
 * The request, error and params helpers build the minimal platform objects fed to the clients.
 */
package store.hydragaming.app

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.LoginBridge
import app.auth.MainChromeClient
import app.auth.MainWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The tests expect this URL as the start page; paths such as shop/ or checkout/ appended to it
 * count as pages on the store's own host.
 */
const val HOME = "https://store.example/"

/**
 * With mainFrame false the request stands for a subresource: the tests expect such requests to
 * raise no error screen and not to be routed out of the WebView.
 */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** Picked files for the upload tests: name -> MIME type and size. */
class Files : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = uri.pathSegments.let { "${it[0]}/${it[1]}" }
    /**
     * Returns one row holding the third path segment as a Long, which the upload test uses as the
     * file size: image/png/5242881 gives 5242881.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { addRow(arrayOf(uri.pathSegments[2].toLong())) }
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Set only by launch, so any getter below throws UninitializedPropertyAccessException if a
     * test reads it before launching.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val view get() = activity.webView
    private val web get() = shadowOf(view)
    private val client get() = web.webViewClient
    private val chrome get() = web.webChromeClient
    private val errorTitle get() = activity.findViewById<TextView>(R.id.error_title)

    /**
     * setup() runs create, start, postCreate, resume and visible, so the activity is fully shown
     * when this returns.
     */
    private fun launch(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }.get()
    /**
     * The error screen is taken to be the title's parent container, so this checks that
     * container's visibility rather than the title's.
     */
    private fun errorShown() = (errorTitle.parent as View).visibility == View.VISIBLE
    /**
     * The codes used are WebViewClient constants: -2 is ERROR_HOST_LOOKUP and -11 is
     * ERROR_FAILED_SSL_HANDSHAKE.
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "failed"
    }
    /**
     * Pops one entry from the shadow's queue of started activities, so each call consumes it;
     * gives null when nothing was started.
     */
    private fun started() = shadowOf(activity).nextStartedActivity
    /**
     * Mode 0 is FileChooserParams.MODE_OPEN, a single file; blank strings among the types are
     * passed through unchanged.
     */
    private fun params(mode: Int, vararg types: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = mode
        override fun getAcceptTypes() = arrayOf(*types)
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = null
    }
    /**
     * Relies on the activity re-evaluating its refresh rule when a page finishes and storing the
     * result in the swipe layout's enabled flag.
     */
    private fun canRefreshOn(url: String): Boolean {
        client.onPageFinished(view, url)
        return activity.refresh.isEnabled
    }

    @Test
    fun launchLoadsHomeWithTheWebViewSetUpAndDeepLinksLoadHomeAgain() {
        launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertNull(activity.supportActionBar)
        assertEquals(HOME, web.lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled && view.settings.domStorageEnabled)
        assertTrue(view.settings.userAgentString.endsWith(" HydraGamingAndroid/1.0"))
        assertTrue(web.getJavascriptInterface("HydraAndroidGoogle") is LoginBridge)
        assertTrue(client is MainWebViewClient && chrome is MainChromeClient && web.downloadListener != null)
        assertEquals(3, activity.progress.layoutParams.height)
        assertEquals(View.GONE, activity.progress.visibility)
        assertFalse(errorShown())
        // After in-app navigation, a deep link delivered to the running activity must send the
        // WebView back to the start page, not to the link's own path.
        view.loadUrl("${HOME}shop/")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("hydragaming://open")))
        assertEquals(HOME, web.lastLoadedUrl)
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("hydragaming://open")))
        assertEquals(HOME, web.lastLoadedUrl)
    }

    @Test
    fun restoreBringsBackTheHistoryInsteadOfLoadingHome() {
        launch()
        // Fills the shadow's back/forward list; recreate then saves and restores state, and the
        // last entry is expected to be reloaded instead of the start page.
        web.pushEntryToHistory(HOME)
        web.pushEntryToHistory("${HOME}shop/")
        controller.recreate()
        assertEquals("${HOME}shop/", web.lastLoadedUrl)
    }

    @Test
    fun pageLoadsDriveTheProgressBarRefreshAndTheLoginButton() {
        launch()
        // A page start shows the bar, blocks refresh and records the URL; progress 100 then hides
        // the bar and 40 shows it again, so visibility follows progress too.
        client.onPageStarted(view, "${HOME}cart/", null)
        assertEquals(View.VISIBLE, activity.progress.visibility)
        assertFalse(activity.refresh.isEnabled)
        assertEquals("${HOME}cart/", activity.currentUrl)
        chrome.onProgressChanged(view, 100)
        assertEquals(View.GONE, activity.progress.visibility)
        chrome.onProgressChanged(view, 40)
        assertEquals(View.VISIBLE, activity.progress.visibility)
        // Only a finish on the store host's login path injects the Google login script.
        client.onPageFinished(view, "${HOME}login/")
        assertEquals(View.GONE, activity.progress.visibility)
        assertTrue(activity.refresh.isEnabled)
        assertTrue(web.lastEvaluatedJavascript.contains("hydra-native-google-login"))
        // Sets a marker: the two finishes that follow (login on another host, then a non-login
        // store page) must run no script, so the marker survives.
        view.evaluateJavascript("mark", null)
        client.onPageFinished(view, "https://elsewhere.example/login")
        client.onPageFinished(view, "${HOME}shop/")
        assertEquals("mark", web.lastEvaluatedJavascript)
    }

    @Test
    fun canRefreshRefusesWhileLoadingWithTheChooserOpenAndInCheckout() {
        launch()
        assertTrue(canRefreshOn("${HOME}shop/"))
        // Each checkout-flow path refuses refresh, while a plain shop page allows it.
        for (path in listOf("checkout/", "order-pay/7/", "order-received/7/")) assertFalse(canRefreshOn(HOME + path))
        client.onPageStarted(view, "${HOME}shop/", null)
        assertFalse(activity.canRefresh())
        client.onPageFinished(view, "${HOME}shop/")
        // A chooser opened with a no-op callback blocks refresh even though the page has finished
        // loading.
        chrome.onShowFileChooser(view, {}, params(0))
        assertFalse(activity.canRefresh())
    }

    @Test
    fun pullToRefreshReloadsOnlyWhenAllowedAndAtTheTop() {
        launch()
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection; this breaks if the library renames the field.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(activity.refresh) as SwipeRefreshLayout.OnRefreshListener
        // canChildScrollUp follows the WebView's scrollY: false at 0, true at 30.
        assertFalse(activity.refresh.canChildScrollUp())
        view.scrollY = 30
        assertTrue(activity.refresh.canChildScrollUp())
        // The listener itself ignores the scroll position and reloads at scrollY 30; staying at
        // the top is enforced only through canChildScrollUp.
        listener.onRefresh()
        assertEquals(1, web.reloadInvocations)
        // Once refresh is blocked by a checkout page, a refresh triggered anyway must not reload
        // and must clear the spinner.
        client.onPageStarted(view, "${HOME}checkout/", null)
        activity.refresh.isRefreshing = true
        listener.onRefresh()
        assertEquals(1, web.reloadInvocations)
        assertFalse(activity.refresh.isRefreshing)
    }

    @Test
    fun errorsChooseOfflineSecureOrPageAndRetryReloads() {
        launch()
        // Gives the active network the INTERNET capability so the activity sees itself as online;
        // without this the page errors below would show the offline screen.
        val network = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        network.setNetworkCapabilities(activity.getSystemService(ConnectivityManager::class.java).activeNetwork, internet)
        // Neither a subresource failure nor an HTTP 500 on the main frame may show the error
        // screen.
        client.onReceivedError(view, request("${HOME}img.png", false), error(-2))
        client.onReceivedHttpError(view, request(HOME), WebResourceResponse("text/html", "utf-8", 500, "Server Error", emptyMap(), null))
        assertFalse(errorShown())
        // A main-frame -11 picks the secure title, -2 the general page title.
        client.onReceivedError(view, request(HOME), error(-11))
        assertEquals(activity.getString(R.string.secure_error_title), errorTitle.text)
        client.onReceivedError(view, request(HOME), error(-2))
        assertEquals(activity.getString(R.string.page_error_title), errorTitle.text)
        (errorTitle.parent as ViewGroup).getChildAt(2).performClick()
        assertFalse(errorShown())
        assertEquals(1, web.reloadInvocations)
        var cancelled = false
        // An SSL error must cancel the handler rather than proceed, and show the secure message.
        client.onReceivedSslError(view, object : SslErrorHandler() { override fun cancel() { cancelled = true } }, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, HOME))
        assertTrue(cancelled && errorShown())
        assertEquals(activity.getString(R.string.secure_error_message), activity.findViewById<TextView>(R.id.error_message).text)
        // With the network inactive, even an SSL-handshake code gives the offline title, so
        // offline takes precedence over the error code.
        network.setDefaultNetworkActive(false)
        client.onReceivedError(view, request(HOME), error(-11))
        assertEquals(activity.getString(R.string.offline_title), errorTitle.text)
    }

    @Test
    fun linksOutsideTheTrustedHostsGoToOtherApps() {
        launch()
        // A www subdomain of the store stays in the WebView, as does a subresource on a foreign
        // host.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://www.store.example/shop/")))
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://ads.example/", false)))
        val viewer = ComponentName("com.example", "Viewer")
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewer)
        // Registering a viewer for these schemes lets the ACTION_VIEW intents resolve; each URL
        // must be handed on unchanged.
        val filter = IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); for (s in listOf("tel", "mailto", "geo", "market")) addDataScheme(s) }
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewer, filter)
        for (url in listOf("tel:+15550100", "mailto:help@store.example", "geo:0,0", "market://details?id=x")) {
            assertTrue(client.shouldOverrideUrlLoading(view, request(url)))
            assertEquals(Intent.ACTION_VIEW to url, started().let { it.action to it.dataString })
        }
        // Other https hosts open in a Custom Tab: the session extra and a non-empty
        // Accept-Language header are required, and the WebView stays on the start page.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://partner.example/deal")))
        val tab = started()
        assertEquals("https://partner.example/deal", tab.dataString)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertTrue(tab.getBundleExtra("com.android.browser.headers")!!.getString("Accept-Language")!!.isNotEmpty())
        assertEquals(HOME, web.lastLoadedUrl)
    }

    @Test
    fun intentLinksFollowOnlyAnHttpsFallbackElseToast() {
        launch()
        val link = "intent://scan/#Intent;scheme=zxing;component=com.example/.Scan;"
        // With no app for the scheme, the https browser_fallback_url (percent-decoded) is opened
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(view, request(link + "S.browser_fallback_url=https%3A%2F%2Fscan.example%2F;end")))
        assertEquals("https://scan.example/", started().dataString)
        // With neither an app nor a fallback, nothing starts and a toast explains why.
        assertTrue(client.shouldOverrideUrlLoading(view, request(link + "end")))
        assertNull(started())
        assertEquals(activity.getString(R.string.external_app_missing), ShadowToast.getTextOfLatestToast())
        val viewer = ComponentName("com.example", "Scan")
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("zxing") })
        // Once an app handles zxing the intent is started, but the component and selector named in
        // the link are removed.
        assertTrue(client.shouldOverrideUrlLoading(view, request(link + "end")))
        assertNull(started().let { it.component ?: it.selector })
    }

    @Test
    fun popupsHandTheirFirstUrlOnAndAreDestroyed() {
        launch()
        val popups = List(2) {
            // onCreateWindow is expected to have filled the transport's webView by the time it
            // returns, since it is read right away.
            val transport = view.WebViewTransport()
            assertTrue(chrome.onCreateWindow(view, false, true, Message.obtain(android.os.Handler(activity.mainLooper), 0, transport)))
            transport.webView
        }
        // Popup 0's first URL is on the store host, so it is overridden and moved to the main
        // view; popup 1 starts on a foreign host, so that URL goes to another app.
        assertTrue(shadowOf(popups[0]).webViewClient.shouldOverrideUrlLoading(popups[0], request("${HOME}product/1/")))
        shadowOf(popups[1]).webViewClient.onPageStarted(popups[1], "https://partner.example/", null)
        // Idles the main looper so work the popups post runs before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals("${HOME}product/1/", web.lastLoadedUrl)
        assertEquals("https://partner.example/", started().dataString)
        assertTrue(popups.all { shadowOf(it).wasDestroyCalled() })
    }

    @Test
    fun javascriptAlertConfirmsOnOkAndCancelsOnDismiss() {
        launch()
        var confirmed = false
        // The ResultReceiver is handed the JsResult, whose result turns true on confirm; the
        // looper is idled so the click's effects run.
        assertTrue(chrome.onJsAlert(view, HOME, "Saved", JsResult { confirmed = it.result }))
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(confirmed)
        val dismissed = JsResult {}
        chrome.onJsAlert(view, HOME, "Saved", dismissed)
        // Dismissing the dialog through its cancel listener must cancel the JavaScript result.
        ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).onCancelListener.onCancel(it) }
        assertTrue(shadowOf(dismissed).wasCancelled())
    }

    @Test
    fun uploadsBuildTheChooserAndFilterThePickedFiles() {
        launch()
        Robolectric.setupContentProvider(Files::class.java, "files")
        val answers = mutableListOf<List<Uri>?>()
        // Records every answer in order; a null answer is kept as null.
        val callback = ValueCallback<Array<Uri>?> { answers += it?.toList() }
        // The blank third type must be dropped: the picker gets the first type as its type and
        // only the two real types as EXTRA_MIME_TYPES.
        assertTrue(chrome.onShowFileChooser(view, callback, params(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*", "application/pdf", " ")))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        val picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to "image/*", picker.action to picker.type)
        assertEquals(listOf("image/*", "application/pdf"), picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // Sizes in bytes: png 10, pdf 5242880, big 5242881, txt 1.
        val (png, pdf, big, txt) = listOf("image/png/10", "application/pdf/5242880", "image/png/5242881", "text/plain/1").map { Uri.parse("content://files/$it") }
        val picked = Intent().apply { clipData = ClipData.newRawUri("", png).apply { for (u in listOf(pdf, big, txt)) addItem(ClipData.Item(u)) } }
        // Only png and pdf survive: big is one byte over 5242880 and txt matches no accepted type.
        // The caller gets one list, and a toast reports the rejection.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, picked)
        assertEquals(listOf(listOf(png, pdf)), answers)
        assertEquals(activity.getString(R.string.upload_rejected), ShadowToast.getTextOfLatestToast())
        // Single mode accepting only image/png uses the photo picker action.
        chrome.onShowFileChooser(view, callback, params(0, "image/png"))
        assertEquals("android.provider.action.PICK_IMAGES", shadowOf(activity).nextStartedActivityForResult.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        // Opening another chooser while the image one is pending answers that pending callback, so
        // there are two answers before any result arrives.
        chrome.onShowFileChooser(view, callback, params(0))
        val last = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(2, answers.size)
        // With no accept types, text/plain passes.
        shadowOf(activity).receiveResult(last, Activity.RESULT_OK, Intent().setData(txt))
        assertEquals(listOf(txt), answers.last())
        chrome.onShowFileChooser(view, callback, params(0, "image/*"))
        // An oversized single pick answers null rather than an empty list.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(big))
        assertNull(answers.last())
        chrome.onShowFileChooser(view, callback, params(0))
        // Destroying the activity with a chooser open answers it with null, the fifth answer.
        controller.pause().stop().destroy()
        assertEquals(5, answers.size)
        assertNull(answers.last())
    }

    @Test
    fun downloadsGoThroughDownloadManagerFromTrustedHostsOnly() {
        launch()
        // The Content-Disposition name becomes the title with each space and parenthesis replaced
        // by an underscore: my file (1).zip gives my_file__1_.zip.
        web.downloadListener.onDownloadStart("${HOME}files/my%20file%20(1).zip", "UA/1", "attachment; filename=\"my file (1).zip\"", "application/zip", 10)
        val manager = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // The request id is not known, so ids 0 to 9 are scanned for the first enqueued request;
        // firstNotNullOf throws if none is found.
        val saved = shadowOf((0L..9L).firstNotNullOf { manager.getRequest(it) })
        assertEquals("my_file__1_.zip", saved.title)
        assertEquals("application/zip", saved.mimeType)
        assertTrue(saved.requestHeaders.any { it.first == "User-Agent" && it.second == "UA/1" })
        assertEquals(activity.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())
        // A download from a foreign host is not enqueued (the count stays 1) and its URL is handed
        // to another app.
        web.downloadListener.onDownloadStart("https://mirror.example/game.zip", "UA/1", null, "application/zip", 10)
        assertEquals(1, manager.getRequestCount())
        assertEquals("https://mirror.example/game.zip", started().dataString)
    }

    @Test
    fun backClosesTheOverlayThenGoesBackThenLeaves() {
        launch()
        // Back first runs a script that tries to close an overlay; its reply is JSON-encoded,
        // hence the quotes. The reply "closed" ends the press there.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(web.lastEvaluatedJavascript.contains("'closed'"))
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"closed\"")
        web.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        // The reply none with history available goes back once and keeps the activity open.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"none\"")
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        // A null reply with no history disables the back callback and finishes the activity.
        web.lastEvaluatedJavascriptCallback.onReceiveValue(null)
        assertFalse(activity.backCallback.isEnabled)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pauseAndDestroyReachTheWebView() {
        launch()
        controller.pause()
        assertTrue(web.wasOnPauseCalled())
        // Kept in a local so the destroy check reads the same WebView instance after the activity
        // is gone.
        val webView = view
        controller.stop().destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
