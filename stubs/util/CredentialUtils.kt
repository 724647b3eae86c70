// Stand-in for the Google ID library's credential parser (not rebuilt).
package util

import android.os.Bundle

class GoogleIdCredential(val idToken: String)

object CredentialUtils {
    const val ID_TOKEN = "id_token"

    fun parseGoogleIdCredential(data: Bundle) = GoogleIdCredential(requireNotNull(data.getString(ID_TOKEN)))
}
