/*
 * Loads a paged article list with a form POST and reports the result to an IArticleView.
 * loadFirstPage resets the page to 1 and getMoreDatas advances it, and both go through
 * getPageData. That method sends lastId, tid, the page and a fixed page size of 20. The callback
 * rolls the page back on error, and on success chooses between the empty state and binding the
 * data.
 */
package com.mivovex.android.module.article.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.article.view.IArticleView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.home.HomeArticleData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 公众号文章列表Presenter
 */

public class ActivityArticlePresenter extends BasePresenter<IArticleView> {

    /**
     * One-based; getMoreDatas raises it before a request, and a failed request lowers it again.
     */
    public int mCurrentPage = 1;// 当前页

    private String tid;

    private String lastId = "";

    public ActivityArticlePresenter(Context context, IArticleView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }


    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    @Override
    public void onDestroy() {

    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * 加载第一页数据
     */
    public void loadFirstPage(boolean showDialogFlag) {
        mCurrentPage = 1;
        getPageData(showDialogFlag);
    }

    public void getPageData(boolean showDialogFlag) {
        // Only a request that shows the loading view also clears the current rows, so a load-more
        // call keeps the rows already shown.
        if (showDialogFlag) {// 是否需要显示页面动画
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", lastId);
        params.put("tid", tid);
        params.put("startPage", mCurrentPage + "");
        params.put("pageSize", "20");//每页显示个数
        OkRestUtils.postFormData(context, "https://api.sample-host.example:8443/user/content.do", params, new GenericsCallback<HomeArticleData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the increment from getMoreDatas so the same page is asked for next time;
                // a failed first page would drop to 0, and the clamp brings it back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(HomeArticleData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                if (data != null && "200".equals(data.getCode())) {
                    // An empty list counts as empty only on page 1; an empty later page still goes
                    // to bindArticleData with isRefresh false.
                    if (ListUtils.isEmpty(data.getData()) && mCurrentPage == 1) {
                        mViewCallback.onEmptyWarehouse();
                    } else {
                        mViewCallback.bindArticleData(data, 1 == mCurrentPage);
                    }
                } else {
                    // A null body or any code other than 200 shows the empty state, even on later
                    // pages.
                    mViewCallback.onEmptyWarehouse();
                }
            }
        });
    }

    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }
}
