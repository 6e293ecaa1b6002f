package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets and cancels the daily alarms that AlarmReceiver handles. Each alarm sends the string extra
 * "ID" and uses that ID as its request code: 1 is the Friday reminder, 2 the Lil Muslim promotion.
 */
public class AlarmHelper {
    private static final int ID_REMINDER = 1;
    private static final int ID_LIL_MUSLIM = 2;

    private final Context context;
    private final AlarmManager alarmManager;

    public AlarmHelper(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Returns the next moment, in milliseconds, at which the clock shows hour:minute with "am" or
     * "pm"; today if that is still to come, tomorrow otherwise.
     */
    public long setAlarmTime(int hour, int minute, String amPm) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR, hour % 12);
        calendar.set(Calendar.AM_PM, amPm.equalsIgnoreCase("pm") ? Calendar.PM : Calendar.AM);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now)
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public void setAlarmEveryDay(long triggerAtMillis) {
        setDaily(ID_REMINDER, triggerAtMillis);
    }

    /**
     * The promotion has just been shown, so the first alarm comes a day from now.
     */
    public void setDailyLilMuslimAlarm() {
        setDaily(ID_LIL_MUSLIM, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    public void cancelAlarm(int id) {
        alarmManager.cancel(alarmIntent(id));
    }

    private void setDaily(int id, long triggerAtMillis) {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, AlarmManager.INTERVAL_DAY, alarmIntent(id));
    }

    private PendingIntent alarmIntent(int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ID", String.valueOf(id));
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
