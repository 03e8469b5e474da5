// Stand-in for the Umeng share SDK (not served): a web link to share.
package com.umeng.socialize.media;

/**
 * Ignores every argument, unlike Umeng.
 */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
