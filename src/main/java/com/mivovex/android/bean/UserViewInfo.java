/*
 * Immutable holder for one image URL, passed to the preview library through getUrl.
 */
package com.mivovex.android.bean;

import com.previewlibrary.IThumbViewInfo;

/**
 * 大图预览的一张图片
 */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
