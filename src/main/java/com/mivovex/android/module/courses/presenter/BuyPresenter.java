/*
 * Fetches pages of course list data, twenty per request, and feeds each reply to an
 * ICourseListView. loadFirstPage resets the page counter to 1 and getMoreDatas advances it. Both
 * then go through getPageData, which posts the form and settles the view in one of two callbacks.
 * mCurrentPage is the only state: the callbacks read it when the reply arrives to choose between
 * replacing and appending, and roll it back when a request fails.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.ICourseListView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.CourseListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class BuyPresenter extends BasePresenter<ICourseListView> {

    /**
     * Page number sent as "page"; 1-based, and the error callback keeps it at 1 or above.
     */
    public int mCurrentPage = 1;

    public BuyPresenter(Context context, ICourseListView viewCallback) {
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

    public void getPageData(boolean showDialogFlag) {
        // Only a visible load clears the view and shows the full-page loader; getMoreDatas passes
        // false so the rows already shown stay.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", mCurrentPage + "");
        params.put("pageSize", "20");

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/payed.do"
                , params
                , new GenericsCallback<CourseListData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.finishRefresh();
                        mViewCallback.onLoadError();
                        // Undoes the increment from getMoreDatas so a retry asks for the same
                        // page: a failed page 3 leaves 2, and a failed page 1 drops to 0 and is
                        // clamped back to 1.
                        mCurrentPage--;
                        if (mCurrentPage <= 0) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(CourseListData data, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.finishRefresh();
                        if ((data != null) && "200".equals(data.getCode())) {
                            // An empty first page means no data at all; an empty later page still
                            // goes to bindClassData with false, so the view appends nothing
                            // instead of showing the empty state.
                            if (ListUtils.isEmpty(data.getData()) && mCurrentPage == 1) {
                                mViewCallback.onEmptyData();
                            } else {
                                mViewCallback.bindClassData(data, 1 == mCurrentPage);
                            }
                        } else {
                            // A null reply or any code other than "200" shows the empty state,
                            // whatever the page.
                            mViewCallback.onEmptyData();
                        }
                    }
                });
    }

    /**
     * Advances before the request is sent; onError rolls it back if the request fails.
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }
}
