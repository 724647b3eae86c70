/*
 * Calls the server's sign-in endpoints. startSignIn returns the state and nonce, and exchangeCode
 * posts the ID token with that state to get back a code. consumeUrl builds the page address
 * carrying that code.
 */
package app.auth

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal object ServerAuthApi {
    suspend fun startSignIn(): AuthStart {
        val response = postToServer("/wp-json/hydra-android-auth/v1/start", JSONObject())
        // getString throws JSONException when a field is missing, which GoogleSignInTask reports
        // as a failed sign-in.
        return AuthStart(response.getString("state"), response.getString("nonce"))
    }

    suspend fun exchangeCode(idToken: String, state: String): String {
        val body = JSONObject().put("id_token", idToken).put("state", state)
        val response = postToServer("/wp-json/hydra-android-auth/v1/exchange", body)
        return response.getString("code")
    }

    /**
     * The code is URL-encoded so characters such as & or = cannot break the query string.
     */
    fun consumeUrl(code: String): String =
        "https://auth-site.example/hydra-app-auth/consume?code=${Uri.encode(code)}"

    // Sends the JSON body to the given server path on the IO dispatcher and returns the JSON reply.
    private suspend fun postToServer(path: String, body: JSONObject): JSONObject =
        withContext(Dispatchers.IO) { NativeBridgeServerClient.post(path, body) }
}
