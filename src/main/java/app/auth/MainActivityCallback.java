package app.auth;

import results.ActivityResult;

import results.ResultCallback;

import refresh.ResultListener;

import store.hydragaming.app.MainActivity;

public final class MainActivityCallback implements ResultCallback, ResultListener {
   public final MainActivity activity;

   public MainActivityCallback(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Hands the picker result to the activity; any value other than an ActivityResult fails the
    * cast.
    */
   public void onResult(Object result) {
      MainActivity.onFilePickerResult(this.activity, (ActivityResult)result);
   }
}
