/*
 * Builds notifications for two channels, creating each channel on first use. createChannel makes
 * sure the channel exists on Android 8 and later and returns its prefixed id, which both builders
 * pass to NotificationCompat. pendingActivity wraps the tap intent. The foreground notification is
 * returned for the caller to post, while sendNotification posts its alert itself under the
 * caller's id.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import br.com.wellaren.cluberlibrary.prestador.AppConfig;
import br.com.wellaren.cluberlibrary.prestador.R;

/**
 * Builds the app's notifications on two channels: alerts for the user, and the quiet one of the
 * foreground (GPS) service.
 */
public class NotificationUtil {

    public static final String CHANNEL_ALERTA = "ALERTA";
    public static final String CHANNEL_SERVICO = "SERVICO";

    public static String getChannelId(String channel) {
        return AppConfig.Defaults.NOTIFICATION_CHANNEL_ID_PREFIX + channel;
    }

    /**
     * Notification for startForeground; tapping it opens the given intent.
     */
    public static Notification createNotificationForeground(Context context, int icon, String title, String text, Intent intent) {
        // Low importance keeps the ongoing service notification quiet. On Android 8 and later the
        // channel's importance, fixed when the channel is created, governs; the priority set below
        // applies on older versions.
        String channelId = createChannel(context, CHANNEL_SERVICO, R.string.notification_channel_servico, NotificationManager.IMPORTANCE_LOW);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingActivity(context, 0, intent))
                .build();
    }

    /**
     * Shows (or replaces, for the same id) an alert that opens the given intent and goes away when
     * tapped.
     */
    public static void sendNotification(Context context, int id, int icon, String title, String text, Intent intent) {
        String channelId = createChannel(context, CHANNEL_ALERTA, R.string.notification_channel_alerta, NotificationManager.IMPORTANCE_HIGH);
        // The notification id doubles as the PendingIntent request code, so alerts with different
        // ids keep separate intents instead of FLAG_UPDATE_CURRENT overwriting one shared intent's
        // extras.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingActivity(context, id, intent))
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager the alert is dropped without any error.
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    private static String createChannel(Context context, String channel, int nameRes, int importance) {
        String channelId = getChannelId(channel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A channel is created only when it is absent, so the name and importance it was first
            // created with stay in place.
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(nameRes), importance));
            }
        }
        return channelId;
    }

    private static PendingIntent pendingActivity(Context context, int requestCode, Intent intent) {
        // FLAG_UPDATE_CURRENT puts this intent's extras into an existing matching PendingIntent.
        // FLAG_IMMUTABLE exists from API 23 and is required when targeting Android 12 or later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
