/*
 * Finds a view by id in an activity or under a root view, typed to the caller's expected view
 * class.
 */
package com.mivovex.utils.ext;

import android.app.Activity;
import android.view.View;

/**
 * title:view工具类。
 */
public class ViewUtils {
    public static <T extends View> T f(Activity context, int id) {
        return context.findViewById(id);
    }

    public static <T extends View> T f(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
