/*
 * Receives alarm broadcasts tagged with a string "ID" extra and decides whether to post one of two
 * notifications. Alarm 1 posts the app's reminder text only on Fridays. Alarm 2 posts a
 * promotional notification and keeps a count of how often it has fired in SettingsSharedPref,
 * cancelling its own alarm once that count passes 3. Both builders open MainActivity through a
 * task stack and use the alarm ID as the notification ID, so a later firing of the same alarm
 * replaces its earlier notification instead of adding another.
 */
package app.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.lornetro.surahmuzzammil.MainActivity;
import com.lornetro.surahmuzzammil.R;
import com.rahmanindonesian.sharedpreference.SettingsSharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
    Context context;
    int entryId;
    AlarmHelper alarmHelper;
    SettingsSharedPref pref;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
       // The ID arrives as a string and is parsed here, so the code that schedules the alarm must
       // put a numeric string under "ID"; a missing or non-numeric extra makes parseInt throw
       // before anything else runs.
       entryId =Integer.parseInt(intent.getStringExtra("ID"));
        pref =new SettingsSharedPref(context);
        alarmHelper=new AlarmHelper(context);
        // Locale.ENGLISH keeps the day name comparable to "Friday" whatever the device language
        // is; the day comes from the device clock in its default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();
        String today = simpleDateFormat.format(date);

        // Alarm 1 may fire on any day, but a notification is posted only when today's English name
        // is Friday.
        if(entryId == 1){  //Friday
            if(today.equalsIgnoreCase("Friday")){
                sendNotification(context.getString(R.string.notification_msg));
            }
        }else if(entryId == 2){ //Lil Muslim Notification
                // Worked count, if the counter starts at 0: firings see 0, 1, 2 and 3 and post
                // four notifications. The fifth firing sees 4, which is greater than 3, so alarm 2
                // is cancelled, the counter is pinned at 4 and a reboot flag is stored.
                if(pref.getNotiCounter()<=3){
                    LilMuslimNotification();
                    pref.setNotiCounter(pref.getNotiCounter()+1);
                }else {
                    alarmHelper.cancelAlarm(2);
                    pref.setNotiCounter(4);
                    pref.setNotificationOnReBoot(true);
                }
        }

    }


    private void sendNotification(String msg) {
        // Using the alarm ID (1 on this path) as the notification ID keeps this notification
        // separate from the alarm-2 one, while still replacing any earlier Friday notification.
        int notificationId = entryId;
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(icon)
                        .setAutoCancel(true)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(msg);

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // NEW_TASK together with CLEAR_TASK clears any existing task, so tapping the notification
        // opens MainActivity fresh rather than on top of old screens.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("notificationID", notificationId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parents declared for MainActivity in the manifest, so Back from
        // the opened screen follows that hierarchy.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 1 here and 2 in LilMuslimNotification keep the two PendingIntents distinct;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // code.
        PendingIntent intent = stackBuilder.getPendingIntent(1,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A sound is attached only when the system reports a default notification sound URI.
        if (alarmSound != null)
            mBuilder.setSound(alarmSound);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    //Lil Muslim Notification
    private void LilMuslimNotification() {
        // On this path entryId is always 2, so this notification never overwrites the Friday one.
        int notificationId = entryId;
        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_lilmuslim);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_lilmuslim)
                        .setLargeIcon(icon)
                        .setAutoCancel(true)
                        .setContentTitle("Lil Muslim")
                        .setContentText("Arabic Game for Kids")
                        .setTicker("Lil Muslim");

        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("notificationID", this.entryId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 2 must differ from the 1 used in sendNotification, or one PendingIntent
        // would overwrite the other's extras.
        PendingIntent intent = stackBuilder.getPendingIntent(2,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alarmSound != null)
            mBuilder.setSound(alarmSound);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }



}
