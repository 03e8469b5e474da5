/*
 * Pages a study list through one form request. The page number lives in mCurrentPage, and the cid
 * is whatever setCid last stored. loadFirstPage resets to page 1 and getMoreDatas advances by one;
 * both go through getPageData, which always asks for 20 items. Results return to the
 * IStudyListView with clearFlag true only for page 1, and a failed request steps the page back so
 * the next call asks for it again.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.InterfaceValues;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.IStudyListView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.StudyListData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Presenter for the user's study list, paged 20 at a time; the last item's cid is the cursor.
 */
public class StudyListPresenter extends BasePresenter<IStudyListView> {

    /**
     * Raised before a request is sent and lowered again if that request fails.
     */
    public int mCurrentPage = 1;
    private String cid = "";

    public StudyListPresenter(Context context, IStudyListView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * The presenter never changes cid itself, and loadFirstPage does not reset it.
     */
    public void setCid(String cid) {
        this.cid = cid;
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
        // Passing true clears the view and shows the page loader for a fresh load; paging passes
        // false so the existing rows stay.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("page", mCurrentPage + "");
        params.put("pageSize", "20");

        OkRestUtils.postFormData(context, InterfaceValues.Courses.COURSES_STUDY
                , params
                , new GenericsCallback<StudyListData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.finishRefresh();
                        mViewCallback.onLoadError();
                        // Example: getMoreDatas moved the page from 2 to 3, and the failure
                        // returns it to 2. A failed first page goes from 1 to 0 and is clamped
                        // back to 1.
                        mCurrentPage--;
                        if (mCurrentPage <= 0) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(StudyListData data, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.finishRefresh();
                        if ((data != null) && "200".equals(data.getCode())) {
                            // An empty list counts as empty data only on page 1; on later pages it
                            // is still bound with clearFlag false.
                            if (ListUtils.isEmpty(data.getData()) && mCurrentPage == 1) {
                                mViewCallback.onEmptyData();
                            } else {
                                mViewCallback.bindClassData(data, 1 == mCurrentPage);
                            }
                        } else {
                            // A null body or a non-200 code reports empty data on any page, even
                            // when rows are already shown.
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
