/*
 * A cache record for general settings: a sign time string, a sign reminder flag, and two flags for
 * course video playback. All of them are plain fields with accessors.
 */
package com.mivovex.model.common_entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 通用的缓存类
 */
public class CommCacheBean extends BaseEntity {
    private String signTime;
    /**
     * Like the other boolean flags here, this is false until set, so a fresh record has reminders,
     * autoplay and non-Wi-Fi playback all off.
     */
    private boolean signWarn;

    private boolean autoPlay;//课程视频自动播放
    /**
     * false unless explicitly set to true.
     */
    private boolean allowUnwifi;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public boolean isSignWarn() {
        return signWarn;
    }

    public void setSignWarn(boolean signWarn) {
        this.signWarn = signWarn;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAllowUnwifi() {
        return allowUnwifi;
    }

    public void setAllowUnwifi(boolean allowUnwifi) {
        this.allowUnwifi = allowUnwifi;
    }
}
