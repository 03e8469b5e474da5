/*
 * Keeps one alias and a tag set for JPush, and after every change sends the whole current alias
 * and tag set to JPushInterface.setAliasAndTags. The setter methods add or remove entries in the
 * static tagSet and then call registerTags. clear empties both locally and sends an empty alias
 * and an empty set. When a callback reports code 6002 on the main thread, the same operation runs
 * again after a delay: one second for registration, sixty seconds for clearing.
 */
package com.mivovex.android.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JpushTagControler {

    /**
     * Empty string means no alias; clear and removeTagAndAlias reset it to this.
     */
    private String alias = ""; // 别名，可有可无
    /**
     * Static, so tags persist across calls for the whole process; a HashSet drops duplicate tags.
     */
    private static Set<String> tagSet = new HashSet<>();
    private static JpushTagControler mControler;

    public static JpushTagControler getInstance() {
        if (mControler == null) {
            mControler = new JpushTagControler();
        }
        return mControler;
    }

    /**
     * 注册tag，需要时在程序登录完成时调用，注销时调用clear()
     *
     * @param context Contex
     */
    private void registerTags(final Context context) {
        // Each call sends the full accumulated set, not only the newest tag.
        JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // 设置结果
                switch (responseCode) {
                    case 6002:
                        //超时注册
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry reads alias and tagSet as they are when it runs,
                                    // not as they were at the failed call.
                                    registerTags(context.getApplicationContext());
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        });
    }

    public void clear(final Context context) {

        // Clears remotely with an empty alias and an empty tag set and empties the local alias and
        // tagSet as well, so a later register does not send them again.
        alias = "";
        tagSet.clear();
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", new HashSet<String>(), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                // 设置结果
                switch (responseCode) {
                    case 6002:
                        //超时注册
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The retry runs the whole of clear again, so it also empties
                                    // any tags added locally during that minute.
                                    clear(context.getApplicationContext());
                                }
                            }, 60 * 1000);
                        }
                        break;
                }
            }
        });

    }

    public String getAlias() {
        return alias;
    }

    /**
     * 同时添加别名和tag
     *
     * @param context Context
     * @param alias   别名
     * @param tag     tag
     */
    public void setAliasAndTag(Context context, String alias, String tag) {
        this.alias = alias;
        tagSet.add(tag);
        registerTags(context);
    }

    /**
     * 添加用户当前地址和城市
     *
     * @param context Context
     * @param cityid  cityid
     */
    public void setCityTag(Context context, String cityid) {
        // For cityid "12" the tag is "city_12".
        String citytag = "city_" + cityid;
        tagSet.add(citytag);
        registerTags(context);
    }

    public void setUidTag(Context context, String uid) {
        String uidtag = "uid_" + uid;
        tagSet.add(uidtag);
        registerTags(context);
    }

    public void setVersionTag(Context context, String versionTag) {
        tagSet.add(versionTag);
        registerTags(context);
    }

    public void setUserIdTag(Context context, String userId) {
        // Unlike setUidTag, this adds the id without the uid_ prefix: id 7 gives tag "7" here but
        // "uid_7" there.
        tagSet.add(userId);
        registerTags(context);
    }

    /**
     * 添加自定义tag
     *
     * @param context Context
     * @param tag     tag
     */
    public void addTag(Context context, String tag) {
        tagSet.add(tag);
        registerTags(context);
    }

    /**
     * 删除自定义tag
     *
     * @param context Context
     * @param tag     tag
     */
    public void removeTag(Context context, String tag) {
        tagSet.remove(tag);
        // Removing a tag that is not in the set still resends the unchanged set.
        registerTags(context);
    }

    /**
     * 删除自定义tag和别名，登录前调用
     *
     * @param context Context
     */
    public void removeTagAndAlias(Context context, String tag) {
        alias = "";
        // Only the given tag is removed; any other tags stay and are sent with the empty alias.
        tagSet.remove(tag);
        registerTags(context);
    }
}
