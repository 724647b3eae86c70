/*
 * Signs the user in with Google through the app's server. The server supplies a state and a nonce,
 * and Google is asked for an ID token bound to that nonce. The server then trades the token and
 * state for a code, and the WebView loads the consume page carrying it. Failures show a toast, and
 * the Google button is re-enabled whatever the outcome.
 */
package app.auth

import android.os.Bundle
import android.widget.Toast
import credentials.CredentialFetcher
import credentials.CredentialRequest
import credentials.TypedCredential
import errors.CredentialRequestException
import signin.SignInOption
import store.hydragaming.app.MainActivity
import util.CredentialUtils
import kotlin.coroutines.cancellation.CancellationException

internal class GoogleSignInTask(private val activity: MainActivity) {
    @Suppress("LongMethod")
    suspend fun run() {
        try {
            val start = ServerAuthApi.startSignIn()
            val googleOption = SignInOption(start.nonce)
            val request = CredentialRequest(listOf(googleOption))
            val response = CredentialFetcher.getCredential(activity, request)
            val credential = response.credential
            if (credential is TypedCredential &&
                credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                val idToken = CredentialUtils.parseGoogleIdCredential(credential.data as Bundle).idToken
                val webView = activity.webView
                val consumeCode = ServerAuthApi.exchangeCode(idToken, start.state)
                webView.loadUrl(ServerAuthApi.consumeUrl(consumeCode))
                return
            }
            // This is caught by the generic Exception handler below, so a credential of another
            // type ends in the "could not be completed" toast.
            throw IllegalStateException("Google credential was not returned")
        } catch (error: CredentialRequestException) {
            Toast.makeText(
                activity,
                "Google sign-in was cancelled or unavailable.",
                Toast.LENGTH_LONG
            ).show()
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; this catch must stay above the
            // Exception catch, which would otherwise swallow it.
            throw error
        } catch (error: Exception) {
            Toast.makeText(
                activity,
                "Google sign-in could not be completed. Please try again.",
                Toast.LENGTH_LONG
            ).show()
        } finally {
            // Runs on success, failure and cancellation alike, so the in-progress flag never stays
            // set.
            activity.googleSignInInProgress = false
            activity.setNativeGoogleButtonEnabled(true)
        }
    }
}
