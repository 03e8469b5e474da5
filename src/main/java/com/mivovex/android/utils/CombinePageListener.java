/*
 * Click listener holding a Context through a weak reference, so it does not keep the Context from
 * being collected, plus a name, jump type and parameter list. onClick acts only for a non-zero
 * jump type, and its switch has only a default branch.
 */
package com.mivovex.android.utils;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/** 点击事件监听
 *
 */
public class CombinePageListener implements View.OnClickListener {

    private WeakReference<Context> mContext;
    private String actName="";
    private int jumpType;
    private List<String> params;
    public CombinePageListener(Context context,String actName, int jumpType, List<String> params) {

        mContext=new WeakReference<Context>(context);
        this.actName = actName;
        this.jumpType = jumpType;
        this.params = params;
    }

    @Override
    public void onClick(View v) {

        if (jumpType != 0) {
            switch (jumpType) {
                default:
                    break;
            }
        }
    }

}
