package store.hydragaming.app

import android.os.Looper
import app.auth.LoginBridge
import authserver.AuthServer
import credentials.CredentialFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    private val server = AuthServer(0)
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val web = shadowOf(activity.webView)

    @After
    fun stop() {
        server.stop()
        CredentialFetcher.userCancels = false
        System.clearProperty("hydra.auth.url")
    }

    /** The page's Google button on [page] calls the bridge; returns once the sign-in has ended. */
    private fun pressGoogleButton(page: String) {
        web.webViewClient.onPageFinished(activity.webView, page)
        (web.getJavascriptInterface("HydraAndroidGoogle") as LoginBridge).begin()
        val end = System.currentTimeMillis() + 10_000
        while (activity.googleSignInInProgress && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(activity.googleSignInInProgress)
    }

    @Test
    fun signInOnTheLoginPageLoadsTheConsumeUrlWithTheServersCode() {
        System.setProperty("hydra.auth.url", server.baseUrl())
        pressGoogleButton("https://store.example/login/")
        assertTrue(web.lastLoadedUrl.matches(Regex("https://auth-site\\.example/hydra-app-auth/consume\\?code=[\\w-]{24}")))
        assertTrue(web.lastEvaluatedJavascript.contains("aria-disabled','false'"))
    }

    @Test
    fun cancelRefusalAndUntrustedPagesEndWithoutSignIn() {
        System.setProperty("hydra.auth.url", server.baseUrl())
        CredentialFetcher.userCancels = true
        pressGoogleButton("https://store.example/my-account/")
        assertEquals("Google sign-in was cancelled or unavailable.", ShadowToast.getTextOfLatestToast())
        CredentialFetcher.userCancels = false
        System.setProperty("hydra.auth.url", server.baseUrl() + "/gone")
        pressGoogleButton("https://store.example/login")
        assertEquals("Google sign-in could not be completed. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals("https://store.example/", web.lastLoadedUrl)
        val before = web.lastEvaluatedJavascript
        pressGoogleButton("https://elsewhere.example/login")
        assertEquals(before, web.lastEvaluatedJavascript)
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
