// Stand-in for the sign-in service (Credential Manager with Google ID sign-in), which is not
// rebuilt: it answers a request with a Google ID token credential whose token carries the
// request's nonce. Whether the auth server accepts the token is decided by the server alone.
package credentials

import android.content.Context
import android.os.Bundle
import errors.CredentialRequestException
import java.util.Base64
import org.json.JSONObject
import signin.SignInOption
import util.CredentialUtils

class CredentialRequest(val credentialOptions: List<Any>)

class TypedCredential(val type: String, val data: Bundle)

class CredentialResponse(@JvmField val credential: Any)

object CredentialFetcher {
    /** Set only by a test's own call: the user dismisses the account picker. */
    @Volatile
    var userCancels = false

    suspend fun getCredential(context: Context, request: CredentialRequest): CredentialResponse {
        if (userCancels) throw CredentialRequestException("The user cancelled the sign-in.")
        val option = request.credentialOptions.filterIsInstance<SignInOption>().first()
        val claims = JSONObject().put("iss", "https://accounts.google.com").put("sub", "stand-in-user").put("nonce", option.nonce)
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val token = listOf("{\"alg\":\"none\"}", claims.toString()).joinToString(".", postfix = ".") { encoder.encodeToString(it.toByteArray()) }
        val data = Bundle().apply { putString(CredentialUtils.ID_TOKEN, token) }
        return CredentialResponse(TypedCredential("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", data))
    }
}
