// Stand-in for the WeChat open SDK (not served): WeChat is not installed here, so the api it makes
// reports WeChat missing and every registration and request as failed; nothing is shared or paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Each method returns false here; the WeChat SDK really registers, checks and sends.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
