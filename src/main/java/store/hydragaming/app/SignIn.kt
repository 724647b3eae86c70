package store.hydragaming.app

import app.auth.GoogleSignInTask

/** Runs one native Google sign-in for the activity; the task answers every outcome itself. */
internal suspend fun signInWithGoogle(activity: MainActivity) = GoogleSignInTask(activity).run()
