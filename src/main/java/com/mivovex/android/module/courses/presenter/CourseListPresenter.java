/*
 * Pages through a course list filtered by tid and gid, twenty entries per request, and hands each
 * reply to an ICourseListView. loadFirstPage resets mCurrentPage to 1 and getMoreDatas advances
 * it. Both call getPageData, which posts the filters, lastId and the page. The callbacks read
 * mCurrentPage when the reply arrives to choose between replacing and appending, and roll it back
 * after a failure. tid, gid and lastId are set through their setters before loading and are sent
 * as they stand.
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

public class CourseListPresenter extends BasePresenter<ICourseListView> {

    public int mCurrentPage = 1;
    private String gid;
    /**
     * Sent as "id" with every page; it starts empty rather than null.
     */
    private String lastId = "";

    private String tid;

    public CourseListPresenter(Context context, ICourseListView viewCallback) {
        super(context, viewCallback);
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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
        // true clears the view and shows the full-page loader; getMoreDatas passes false to keep
        // the rows already loaded.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);
        params.put("gid", gid);
        params.put("id", lastId);
        // This request names the page number "startPage", not "page".
        params.put("startPage", mCurrentPage + "");
        params.put("pageSize", "20");

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/list.do"
                , params
                , new GenericsCallback<CourseListData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.finishRefresh();
                        mViewCallback.onLoadError();
                        // Returns to the page before the failed one so a retry repeats it: a
                        // failed page 5 leaves 4, and page 1 goes to 0 and is clamped back to 1.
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
                            // An empty first page shows the empty state; an empty later page
                            // reaches bindClassData with false and appends nothing.
                            if (ListUtils.isEmpty(data.getData()) && mCurrentPage == 1) {
                                mViewCallback.onEmptyData();
                            } else {
                                mViewCallback.bindClassData(data, 1 == mCurrentPage);
                            }
                        } else {
                            // A null reply or a non-"200" code shows the empty state on any page,
                            // even after earlier pages have loaded.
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
