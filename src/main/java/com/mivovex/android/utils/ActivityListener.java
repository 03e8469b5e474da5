/*
 * Click listener bound to one ActivityBean. A click returns early when the bean is null, when its
 * actUrl is empty, or when actUrl starts with the product-detail scheme prefix; otherwise it reads
 * actId and checks it for emptiness.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivovex.model.basic_entity.ActivityBean;

public class ActivityListener implements View.OnClickListener {

    private Context mContext;
    private ActivityBean mAdvertData;

    public ActivityListener(Context context, ActivityBean advertData) {
        mContext = context;
        mAdvertData = advertData;
    }

    @Override
    public void onClick(View v) {
        if (mAdvertData == null) {
            return;
        }
        if (TextUtils.isEmpty(mAdvertData.getActUrl())) {
            return;
        }
        if (TextUtils.isEmpty(mAdvertData.getActUrl())) {
            return;
        }
        if (mAdvertData.getActUrl().startsWith("zhidianshenghuo://product/detail/productId")) {
            return;
        }
        String actId = mAdvertData.getActId();
        if (!TextUtils.isEmpty(actId)) {
        }

    }
}
