/*
 * Checks, each time the service is started, whether the logged-in user has signed in today and
 * keeps one reminder notification in step with the answer. onStartCommand calls getSignInfos,
 * which posts an empty form to the server and reads the sign value from the reply. A sign value
 * other than 1 shows the reminder; a value of 1, an empty reply or an error cancels it. Both paths
 * share NOTIFICATIONID, so each new check replaces or removes the same notification. Tapping the
 * reminder opens SplashActivity when another package's activity is on top, otherwise MainActivity,
 * with the extra "isSign" set to true.
 */
package com.mivovex.android.module.mine.signservice;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.mivovex.android.R;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.home.activity.SplashActivity;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.SignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 每日签到提醒Notification
 */

public class SignService extends Service {

    /**
     * Shared by the show and cancel paths, so each check updates or removes the same notification
     * instead of stacking new ones.
     */
    public static final int NOTIFICATIONID = 273;

    /**
     * 获取签到信息，未签到时弹出提醒
     */
    public void getSignInfos(final Context context){
        // When not logged in, no request is made and any reminder already shown stays as it is.
        if (!UserOperation.getInstance().isRealLogin()){
            //用户非登陆状态，不做调用
            return;
        }
        // The map is left empty, so the request sends no form fields from here.
        Map<String,String> params = new HashMap<>();
        OkRestUtils.postFormData(context, "https://api.signapp.example:8443/user/signinfo.do", params, new GenericsCallback<SignData>() {
            @Override
            public void onSuccess(SignData response, int id) {
                if (null != response && null != response.getData()) {
                    // Only the exact value 1 counts as signed in: for example, 0 shows the
                    // reminder and 1 cancels it.
                    if (response.getData().getSign() != 1) {
                        showNotificaion(getApplicationContext(), NOTIFICATIONID);
                    } else {
                        NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manger.cancel(NOTIFICATIONID);
                    }
                } else {
                    // A null reply or null data is handled like a signed-in reply, so no reminder
                    // remains.
                    NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manger.cancel(NOTIFICATIONID);
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A failed request removes the reminder rather than showing it.
                NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manger.cancel(NOTIFICATIONID);
            }
        });
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts one asynchronous check per start command, and the return value is the Service
        // default.
        getSignInfos(getApplicationContext());
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * 判断程序是否在后台运行
     */
    public boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the top task only; the result is true only when that task's top activity
        // belongs to another package, and a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotificaion(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), isApplicationBroughtToBackground(getApplicationContext()) ? SplashActivity.class : MainActivity.class);
        intent.putExtra("isSign", true);
        // With CLEAR_TOP, an existing instance of the target activity is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // and target on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle("签到提醒～").setContentText("今天别忘记签到领积分哦。")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_appicon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false).setOngoing(false)
                .build();
        // The last builder call sets auto-cancel to false, so FLAG_AUTO_CANCEL added below after
        // build is what makes a tap dismiss the notification, along with the default sound and
        // vibration.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posting under the same id replaces an earlier reminder instead of adding a second one.
        nm.notify(id, notification);
    }


    @Override
    public void onDestroy() {
        // Only delegates to Service.
        super.onDestroy();
    }
}
