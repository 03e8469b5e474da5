/*
 * Drives a course-preparation home page made of a banner strip, a tab list and a paged course
 * list. Each part is a separate form post whose callbacks toggle the shared loading view and
 * report to IHomePrepareFrgView. The course list keeps its page in mCurrentPage and also needs pid
 * and lastId, which callers set before paging. getFirstCalssData starts at page 1 and getMoreDatas
 * adds one, and both send their results through the two onGetProductsEvent overloads, which share
 * the rollback on failure. onDestroy asks OkRestUtils to cancel requests handled for the context.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.IHomePrepareFrgView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.CourseListData;
import com.mivovex.model.home.HomeBannerData;
import com.mivovex.model.home.HomeTabData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomePagePrepareCoursePresenter extends BasePresenter<IHomePrepareFrgView> {

    public static final int PAGE_SIZE = 20;
    /**
     * Public, and changed by both paging entry points and by the failure handler. A reader sees
     * the page last requested or, after a failure, the one before it.
     */
    public int mCurrentPage = 1;
    private String pid;
    private String tid;
    /**
     * Sent as the "id" field of every course-list request. The presenter never updates it itself;
     * it changes only through setLastId.
     */
    private String lastId="";

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public HomePagePrepareCoursePresenter(Context context, IHomePrepareFrgView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override
    public void onDestroy() {
        OkRestUtils.cancelRequestHandleByContext(context);
    }

    /**
     * The tid sent here is the argument, not the field set by setTid, which this class only stores
     * and returns.
     */
    public void getBannerList(boolean isShowLoading, String tid) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("tid", tid);
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/user/loop.do", requestParams, new GenericsCallback<HomeBannerData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                mViewCallback.hidePageLoadingView();
                mViewCallback.onPageBannerFailure();
            }

            @Override
            public void onSuccess(HomeBannerData response, int id) {
                mViewCallback.hidePageLoadingView();
                // Banner data goes to the view as received, with no response-code check.
                mViewCallback.onPageBanner(response.getData());
            }
        });
    }

    public void getFirstCalssData(boolean isShowLoading) {
        this.mCurrentPage = 1;
        getMoreClassData(isShowLoading);
    }

    public void getMoreDatas() {
        this.mCurrentPage += 1;
        getMoreClassData(false);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    private void getMoreClassData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("pid", pid);
        requestParams.put("id", lastId);
        requestParams.put("pageSize", PAGE_SIZE + "");
        // Page 1 is requested with no "page" field at all. From page 2 on the number is sent; for
        // example, the second getMoreDatas after a refresh sends "3".
        if (mCurrentPage != 1) {
            requestParams.put("page", mCurrentPage + "");
        }
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/course/prepare.do", requestParams, new GenericsCallback<CourseListData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                onGetProductsEvent(error);
            }

            @Override
            public void onSuccess(CourseListData response, int id) {
                onGetProductsEvent(response);
            }
        });
    }


    /**
     * Clears the error view and the loading view first. It then either delivers the list with its
     * page number or, when data is null, falls through to the error overload so the page rolls
     * back.
     */
    public void onGetProductsEvent(CourseListData bean) {
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        if (bean.getData() != null) {
            ((IHomePrepareFrgView) mViewCallback).onProductList(bean.getData(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }
    }

    public void onGetProductsEvent(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onProductListFail(mCurrentPage);
        // Step back one page with a floor of 1: page 4 failing leaves 3, and page 1 failing stays
        // at 1. This way getMoreDatas retries the page that failed.
        mCurrentPage = mCurrentPage - 1;
        if (mCurrentPage <= 1) {
            mCurrentPage = 1;
        }
    }

    public void getTabData(boolean isShowLoading) {
        if (isShowLoading){
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> requestParams = new HashMap<>();
        // Sent with an empty parameter map, so the tab set does not depend on pid or tid.
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/system/course_prepare.do", requestParams, new GenericsCallback<HomeTabData>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                mViewCallback.hidePageLoadingView();
                mViewCallback.onGetTabFailure();
            }

            @Override
            public void onSuccess(HomeTabData response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null body or null data returns quietly after hiding the loading view, and
                // neither tab callback is called.
                if (response == null || response.getData() == null) {
                    return;
                }
                mViewCallback.onGetTabData(response.getData());
            }
        });
    }
}
