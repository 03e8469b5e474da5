/*
 * Keeps one list of live Activity instances in a singleton that is created eagerly. Callers add
 * and remove activities, and the count and the name lookup read that same list.
 */
package com.mivovex.android.app_manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的页面, BasicActivity 创建时加入, 销毁时移除
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first entry equal to the argument. Removing an activity that is not in the
        // list changes nothing.
        mActivities.remove(activity);
    }

    public int getActivityNum() {
        return mActivities.size();
    }

    /**
     * @param simpleName 页面类的 getSimpleName()
     */
    public boolean isContainsActivity(String simpleName) {
        // The match compares only the simple class name, so classes with the same name in
        // different packages count as a match. An empty list returns false.
        for (Activity activity : mActivities) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }
}
