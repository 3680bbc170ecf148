/*
 * Receives push messages, bumps a message count held on the SharedPreference application object,
 * and posts a notification that opens Activity_Main. onMessageReceived reads the title and body,
 * updates the count, then calls showNotification. showNotification sets up the channel, the
 * pending intent and the notification itself. The count lives only in memory, in miCounter and in
 * SharedPreference.CountVariable, so it starts over in a new process.
 */
package cctv.araanto.care.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import cctv.araanto.care.Activity.Activity_Main;
import cctv.araanto.care.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Starts true for each service instance, and only onDestroy sets it false; counting happens
     * only while it is true.
     */
    private boolean mbActivityState = true;
    /**
     * Static, so it is shared by every instance in the process; it grows from its own value, not
     * from the stored string.
     */
    public static int miCounter;

    // [START receive_message]
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only a notification payload is shown. A data-only message has none, and is left alone.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        if (mbActivityState) {
            // The cast requires the app's Application class to be SharedPreference; otherwise it
            // throws ClassCastException.
            String lsCount = ((SharedPreference) getApplication()).getCountVariable();
            // A null or "0" count restarts at 1. Otherwise miCounter goes up by one: with "1"
            // stored and miCounter at 1, the next message stores "2". If other code resets the
            // count to "0", the next message stores "1".
            if (lsCount != null && !lsCount.equals("0")) {
                miCounter++;
                ((SharedPreference) getApplication()).setCountVariable("" + miCounter);
            } else {
                miCounter = 0;
                miCounter++;
                ((SharedPreference) getApplication()).setCountVariable("" + miCounter);
            }
        }

        showNotification(title, message);


    }


    // [END receive_message]

    private void showNotification(String title, String message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same id again leaves one channel, so
        // repeating this for each message adds none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01",
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
        Intent notificationIntent = new Intent(getApplicationContext(), Activity_Main.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing Activity_Main forward and hands the intent
        // to it instead of starting a new one.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent, so only the
        // newest notification's intent stays valid.
        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        inbox.addLine(Html.fromHtml(message));
        // Later calls override earlier ones: the second setSmallIcon (app_icon_new) and the second
        // setWhen (current time) take effect. The expanded view shows the body parsed as HTML,
        // while the collapsed text shows the raw message.
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(intent)
                .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.app_icon_new)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentText(message).setChannelId("channel-01");
        Notification notify = mBuilder.build();
        // The fixed id 1002 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(1002, notify);
    }

    private void sendMyNotification(String message) {

        //On click of notification it redirect to this Activity
        Intent intent = new Intent(getApplicationContext(), Activity_Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("My Firebase Push notification")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the count updates for this instance.
        mbActivityState = false;
    }
}
