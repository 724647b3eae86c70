package activity;

import store.hydragaming.app.MainActivity;

/**
 * A task run on the activity's UI thread; task 5 starts the native Google sign-in.
 */
public final class ActivityTask implements Runnable {
    public final int task;
    public final MainActivity activity;

    public ActivityTask(int task, MainActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.task == 5) {
            this.activity.beginNativeGoogleSignIn();
        }
    }
}
