package store.hydragaming.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.LoginBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's start: plays the Android host's part under Robolectric and prints what the app shows.
 * mvn -B -q test -Dtest=Launcher [-Duri=hydragaming://open] [-Dpage=https://store.example/login -Dclick=google]
 * -Duri is the intent's data (else the launcher intent); -Dpage is a page the WebView reports as
 * loaded; -Dclick=google presses the page's Google button, which calls the HydraAndroidGoogle bridge.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun launch() {
        val uri = System.getProperty("uri")
        val intent = if (uri == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.webView)
        println("WebView loaded: ${web.lastLoadedUrl}")
        System.getProperty("page")?.let { page ->
            web.webViewClient.onPageStarted(activity.webView, page, null)
            web.webViewClient.onPageFinished(activity.webView, page)
            println("Page finished: $page")
        }
        if (System.getProperty("click") == "google") {
            (web.getJavascriptInterface("HydraAndroidGoogle") as LoginBridge).begin()
            val end = System.currentTimeMillis() + 10_000
            while (activity.googleSignInInProgress && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            println("After Google sign-in the WebView loaded: ${web.lastLoadedUrl}")
        }
        val title = activity.findViewById<TextView>(R.id.error_title)
        val surface = title.parent as View
        println(if (surface.visibility == View.VISIBLE) "Error surface: ${title.text} / ${activity.findViewById<TextView>(R.id.error_message).text}" else "Error surface: hidden")
        println("Toast: ${ShadowToast.getTextOfLatestToast() ?: "none"}")
    }
}
