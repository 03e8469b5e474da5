/*
 * Loads the user's points records page by page into IScoreLisView, using the same paging scheme as
 * the collection list. mCurrentPage is tracked locally and only decides whether bindScoreData
 * replaces or extends the list. The request sends lastId as its only parameter. Callers start with
 * loadFirstPage, which resets to page 1, then page onward with getMoreDatas, updating lastId
 * through setLastId between calls.
 */
package com.mivovex.android.module.mine.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.mine.view.IScoreLisView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.ScoreData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ScoreListPresenter extends BasePresenter<IScoreLisView> {
    /**
     * Page counter starting at 1. It is restored after a failure so the next call asks for the
     * same page again.
     */
    public int mCurrentPage = 1;

    public ScoreListPresenter(Context context, IScoreLisView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadFirstPage(boolean showDialogFlag) {
        mCurrentPage = 1;
        getPageData(showDialogFlag);
    }

    public String getLastId() {
        return this.lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * Cursor posted as the id field. It stays empty unless setLastId is called, which is the state
     * a first page is requested with.
     */
    private String lastId = "";

    public void getPageData(boolean showDialogFlag) {

        // Only a flagged fetch clears the view. Calls without the flag, such as getMoreDatas, keep
        // existing rows until the reply arrives.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", lastId);
        OkRestUtils.postFormData(context, "https://api.learning-app.example:8443/user/integral_records.do", params, new GenericsCallback<ScoreData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the page advance. For example, a failure on page 1 gives 0, which the
                // clamp lifts back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0)
                    mCurrentPage = 1;
            }

            @Override
            public void onSuccess(ScoreData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                // An empty list on a later page also reports onEmptyData instead of adding
                // nothing, so the view decides how to treat the end of the list.
                if (data != null && "200".equals(data.getCode())) {
                    if (!ListUtils.isEmpty(data.getData()))
                        mViewCallback.bindScoreData(data, 1 == mCurrentPage ? true : false);
                    else
                        mViewCallback.onEmptyData();
                } else {
                    mViewCallback.onEmptyData();
                }
            }
        });
    }

    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }
}
