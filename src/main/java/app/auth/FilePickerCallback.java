/*
 * Forwards each ActivityResult delivered by the launcher it is registered with to the static
 * MainActivity.onFilePickerResult, together with the activity it was built for.
 */
package app.auth;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

import store.hydragaming.app.MainActivity;

public final class FilePickerCallback implements ActivityResultCallback<ActivityResult> {
   public final MainActivity activity;

   public FilePickerCallback(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Hands the picker result to the activity.
    */
   public void onActivityResult(ActivityResult result) {
      MainActivity.onFilePickerResult(this.activity, result);
   }
}
