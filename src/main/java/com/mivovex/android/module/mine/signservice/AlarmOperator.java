package com.mivovex.android.module.mine.signservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * 闹钟工具
 */

public class AlarmOperator {

    private static final int INTERVAL = 24 * 60 * 60 * 1000; // 24小时的毫秒数

    /**
     * 定时通过PendingIntent.getService()启动指定的服务
     *
     * @param context   上下文
     * @param intent    用于指定AlarmManager所使用的服务
     * @param requestId 请求码， 同时也是服务的ID号
     * @param time      服务第一次被调用的时间
     */
    public static void setAlarm(Context context, Intent intent, int requestId, Calendar time) {
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same requestId and
        // intent, so only the newest alarm stays live.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 (KitKat) on, the alarm first fires at time plus 24 hours and then repeats
        // every INTERVAL milliseconds.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis() + INTERVAL, INTERVAL, pendingIntent);
        } else {
            // Below API 19, the alarm first fires at time and then repeats every INTERVAL
            // milliseconds.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), INTERVAL, pendingIntent);
        }
    }

    /**
     * 取消定时调用服务的方法
     *
     * @param context   上下文
     * @param intent    用于指定AlarmManager所使用的服务
     * @param requestId 请求码，同时也是服务的ID号
     */
    public static void cancelAlarm(Context context, Intent intent, int requestId) {
        // requestId and intent must match those passed to setAlarm, or the PendingIntent will not
        // match the stored alarm and nothing is cancelled.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
