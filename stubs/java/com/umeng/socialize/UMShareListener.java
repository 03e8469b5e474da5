// Stand-in for the Umeng share SDK (not served): share result listener.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onError(SHARE_MEDIA platform, Throwable t);
}
