/*
 * Checks Google Play services availability when it receives a message whose what is 1, and posts
 * an error notification for the statuses a user can resolve. The constructor binds to the calling
 * thread's looper, or to the main looper when that thread has none. It keeps only the application
 * context. Any other message code is logged and dropped.
 */
package app.play;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class AvailabilityHandler extends handlers.LooperHandler {
    public final PlayAvailability availability;
    public final Context context;

    public AvailabilityHandler(PlayAvailability availability, Context context) {
        super(Looper.myLooper()== null ? Looper.getMainLooper() : Looper.myLooper(),0);
        this.availability = availability;
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int version = ServicesVersion.code;
        PlayAvailability availability = this.availability;
        Context context = this.context;
        int status = availability.getStatus(context, version);
        // Only these four statuses lead to a notification; success and every other code leave
        // nothing shown.
        if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || status == ConnectionResult.SERVICE_DISABLED || status == ConnectionResult.SERVICE_INVALID) {
            Intent intent = availability.getResolutionIntent(context, status, "n");
            // A null resolution intent gives a null PendingIntent; otherwise request code 0 with
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent that already
            // exists.
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
