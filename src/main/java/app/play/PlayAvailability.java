package app.play;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Asks the Play services library for the status and its resolution; posts the error notification.
 */
public class PlayAvailability {
    public int getStatus(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }

    public Intent getResolutionIntent(Context context, int status, String tracking) {
        return GoogleApiAvailability.getInstance().getErrorResolutionIntent(context, status, tracking);
    }

    // The library has no public call taking a PendingIntent, so the notification is built here.
    public void showErrorNotification(Context context, int status, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services")
                .setContentText(GoogleApiAvailability.getInstance().getErrorString(status))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("play_services", "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("play_services");
        }
        // 10436 is the id the Play services library uses for this notification.
        manager.notify(10436, builder.build());
    }
}
