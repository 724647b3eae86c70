// Stand-in for the Google ID sign-in option (not rebuilt): the nonce the token must carry.
package signin

class SignInOption(val nonce: String)
