/*
 * Pages through system messages for an ISysMsgView. loadFirstPage resets the page counter and the
 * lastId cursor, and getMoreDatas advances the counter; both then go through getPageData, which
 * posts lastId as its only parameter. The counter is not sent. Instead, bindClassData uses it to
 * tell the view whether the result is the first page, and a failed request steps it back.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.ISysMsgView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.SysMsgData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SystemMsgPresenter extends BasePresenter<ISysMsgView> {

    /**
     * Cursor sent as the "id" parameter. It changes only through setLastId and is reset to empty
     * by loadFirstPage.
     */
    private String lastId = "";
    public int mCurrentPage = 1;   //页码


    public SystemMsgPresenter(Context context, ISysMsgView mViewCallback) {
        super(context, mViewCallback);
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
    }


    //首页数据加载
    public void loadFirstPage(boolean showDialogFlag) {
        mCurrentPage = 1;
        lastId = "";
        getPageData(showDialogFlag);
    }

    //列表数据加载
    public void getPageData(boolean showDialogFlag) {
        // A load-more call skips both steps, so the page loader is not shown and onCleanView is
        // not called.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String,String> params = new HashMap<>();
        params.put("id",lastId);

        OkRestUtils.postFormData(context, "https://api.service.example:8443/system/messages.do", params, new GenericsCallback<SysMsgData>() {
            @Override
            public void onError(Call call, ErrorEntity errBody, int id) {

                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context,errBody.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();

                // Undo the increment from getMoreDatas so a retry asks for the same page. For
                // example, a failed move from page 2 to 3 returns the counter to 2, and a failed
                // first page goes from 1 to 0 and is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0){
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(SysMsgData response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // A null reply, a non-"200" code and an empty list are all reported to the view as
                // empty data.
                if (null != response && "200".equals(response.getCode())){   //请求成功
                    if (!ListUtils.isEmpty(response.getData())){
                        mViewCallback.bindClassData(response,1 == mCurrentPage);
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
        mCurrentPage ++;
        getPageData(false);
    }
}
