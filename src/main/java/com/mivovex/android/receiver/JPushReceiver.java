/*
 * Handles JPush broadcasts whose extras carry a JSON payload, parsed into a PushMessageBean. When
 * a notification is opened, the payload type picks the screen: class messages, system messages, or
 * MainActivity for any other type. MainActivity is brought forward if it is alive in the
 * background, and started otherwise. When a notification is received, the type is posted through
 * EventManager as a message-dot event. Intents without extras, with an empty or unparsable
 * payload, or with any other action are ignored.
 */
package com.mivovex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.mivovex.android.app_manager.ActivityManager;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.activity.SystemMsgActivity;
import com.mivovex.android.module.notification.activity.ClassMsgActivity;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.model.common_entity.PushMessageBean;
import com.mivovex.utils.ext.AppTools;

/**
 * 自定义接收器
 *
 */

public class JPushReceiver extends BroadcastReceiver {


    private static final String TAG = JPushReceiver.class.getSimpleName();

    // 班级通知
    public static final int PUSH_TYPE_APPMSG = 0;

    // 系统通知
    public static final int PUSH_TYPE_SYSMSG = 1;

    // 自定义打开链接类型
    public static final String PUSH_TYPE_ACTIVITY = "activity";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String message = "";
        if (bundle != null) {
            message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        }
        if (!TextUtils.isEmpty(message)) {
            // A payload that fails to parse gives null and is dropped.
            PushMessageBean pushBean = GsonUtils.parseFromString(message, PushMessageBean.class);
            if (pushBean != null) {
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    switch (pushBean.type) {
                        case PUSH_TYPE_APPMSG: // 班级通知
                            Intent mIntent = new Intent(context, ClassMsgActivity.class);
                            // NEW_TASK is needed because the start comes from the receiver's
                            // Context, not from an Activity.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                            break;
                        case PUSH_TYPE_SYSMSG: //系统通知
                            mIntent = new Intent(context, SystemMsgActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                            break;
                        default:
                            // ActivityManager here is the app's own tracker, not the Android
                            // class; it is asked whether a MainActivity instance is still alive.
                            if (ActivityManager.getInstance().isContainsActivity(MainActivity.class.getSimpleName())) {// activity存在
                                if (!AppTools.isForeground(context)) {
                                    Intent iintent = new Intent(context, MainActivity.class);
                                    iintent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    iintent.setAction(Intent.ACTION_MAIN);
                                    // Launcher action and category with RESET_TASK_IF_NEEDED bring
                                    // the existing task back to the front as a launcher tap would;
                                    // when the app is already in the foreground nothing is
                                    // started.
                                    iintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    context.startActivity(iintent);
                                }
                            } else {
                                Intent main_intent = new Intent(context, MainActivity.class);
                                // CLEAR_TOP removes activities above MainActivity if an instance
                                // is found in the task.
                                main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(main_intent);
                            }
                            break;
                    }
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    // The type is turned into a string and parsed back, giving the same number:
                    // type 1 posts 1.
                    EventManager.postMsgDot(Integer.parseInt(pushBean.type + ""));
                }
            }
        }

    }


    /**
     * 判断app是否在后台运行
     *
     * @return isBackground
     */
    private boolean isBackground() {
        ActivityManager activityManager = ActivityManager.getInstance();
        int num = activityManager.getActivityNum();
        // Counts only activities registered with the app's own ActivityManager, so zero tracked
        // activities counts as background.
        if (num <= 0) {
            return true;
        }
        return false;
    }
}
