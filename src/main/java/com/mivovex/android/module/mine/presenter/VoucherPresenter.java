/*
 * Pages through the user's vouchers for an IVoucherView. getPageData picks one of two list
 * endpoints by type and sends cid, the page number and a fixed page size of 20. Callers set cid
 * and type, then call loadFirstPage, which restarts at page 1. getMoreDatas advances the page, and
 * a failed request steps it back. The view receives each non-empty page through bindVoucherData,
 * with a flag that is true only for page 1.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IVoucherView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.VoucherData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class VoucherPresenter extends BasePresenter<IVoucherView> {
    /**
     * Sent as "cid" on every request; it stays null until setCid is called.
     */
    private String cid;
    //0优惠券代金券，1课程券
    private int type;
    public VoucherPresenter(Context context, IVoucherView mViewCallback) {
        super(context, mViewCallback);
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
    }

    public int mCurrentPage = 1;   //页码

    //首页数据加载
    public void loadFirstPage(boolean showDialogFlag) {
        // Unlike the page counter, no cursor is reset; every request sends cid and the page.
        mCurrentPage = 1;
        getPageData(showDialogFlag);
    }


    //列表数据加载
    public void getPageData(boolean showDialogFlag) {
        // A load-more call skips the page loader and onCleanView, so content already shown is left
        // in place.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String,String> params = new HashMap<>();
        params.put("cid",cid);
        params.put("page", mCurrentPage + "");
        params.put("pageSize", "20");

        String url;
        // Any type other than 0 selects the course coupon endpoint, not only 1.
        if(type == 0){
            url = "https://api.service.example:8443/user/coupons.do";
        }else{
            url = "https://api.service.example:8443/user/course_coupons.do";
        }

        OkRestUtils.postFormData(context, url, params, new GenericsCallback<VoucherData>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context,errBody.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();

                // Example: getMoreDatas moves the counter from 3 to 4, and if that request fails
                // the counter goes back to 3, so the next attempt asks for page 4 again. A failed
                // first page goes from 1 to 0 and is clamped to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0){
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(VoucherData response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null reply, a non-"200" code and an empty page all end in onEmptyData,
                // including an empty later page after earlier pages have loaded.
                if (null != response && "200".equals(response.getCode())){   //请求成功
                    if (!ListUtils.isEmpty(response.getData())){
                        mViewCallback.bindVoucherData(response,1 == mCurrentPage);
                    } else {
                        mViewCallback.onEmptyData();
                    }
                } else {
                    mViewCallback.onEmptyData();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void getMoreDatas(){
        // The counter advances before the request so getPageData sends the next page number; for
        // example, 1 becomes 2.
        mCurrentPage ++;
        getPageData(false);
    }
}
