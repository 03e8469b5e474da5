// Stand-in for the WeChat open SDK (not served; WeChat is not installed here): base of requests.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
