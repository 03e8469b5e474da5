/*
 * Singleton that checks runtime permissions and shows a toast naming a denied permission.
 */
package com.mivovex.android.app_manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.mivovex.utils.ext.ToastUtils;

/**
 * 运行时权限检查
 */
public class PermissionManager {

    private static final PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    public boolean lacksPermissions(String... permissions) {
        // ApplicationHelper.onCreate must already have run, because the context comes from its
        // static instance.
        Context context = ApplicationHelper.getInstance().getContext();
        // Returns true at the first permission that is not granted. An empty argument list returns
        // false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限被拒绝时提示用户
     */
    public void toastTip(Context context, String permission) {
        // The raw permission string is added to the message as it is.
        ToastUtils.show(context, "缺少权限，请在设置中允许：" + permission);
    }
}
