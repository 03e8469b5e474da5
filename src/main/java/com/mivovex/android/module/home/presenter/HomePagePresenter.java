/*
 * Drives a home page made of a banner strip and a paged course list for the tid set through
 * setTid. getFirstCalssData resets to page 1 and getMoreDatas moves on one page. Both post through
 * getMoreClassData and send success and failure into the onGetProductsEvent overloads, which
 * report the page to IHomePageItemView and roll the counter back on failure. The banner request is
 * separate and uses its own tid argument. onDestroy asks OkRestUtils to cancel requests handled
 * for the context.
 */
package com.mivovex.android.module.home.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.home.view.IHomePageItemView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.CourseListData;
import com.mivovex.model.home.HomeBannerData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomePagePresenter extends BasePresenter<IHomePageItemView> {

    public static final int PAGE_SIZE = 20;
    /**
     * Public. Holds the page last requested or, after a failure, the previous one, never below 1.
     */
    public int mCurrentPage = 1;
    private String tid;

    public HomePagePresenter(Context context, IHomePageItemView viewCallback) {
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
                response.getData();
                // Banner data is forwarded without checking the response code.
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

    private void getMoreClassData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> requestParams = new HashMap<>();
        // The tid field must be set through setTid first; the banner's tid argument does not feed
        // this request.
        requestParams.put("tid", tid);
        requestParams.put("pageSize", PAGE_SIZE + "");
        // Page 1 leaves out the "page" field. Later pages send it, for example "2" after the first
        // getMoreDatas.
        if (mCurrentPage != 1) {
            requestParams.put("page", mCurrentPage + "");
        }
        OkRestUtils.postFormData(context, "https://api.campus.example:8443/course/more.do", requestParams, new GenericsCallback<CourseListData>() {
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
     * Hides the error and loading views, then forwards a non-null list with its page number. A
     * null list is treated as an error and goes through the other overload.
     */
    public void onGetProductsEvent(CourseListData bean) {
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        if (bean.getData() != null) {
            ((IHomePageItemView) mViewCallback).onProductList(bean.getData(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }
    }

    public void onGetProductsEvent(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onProductListFail(mCurrentPage);
        // A failed page 2 leaves 1 and a failed page 1 stays at 1, so getMoreDatas asks for the
        // failed page again. The view has already been told which page failed.
        mCurrentPage = mCurrentPage - 1;
        if (mCurrentPage <= 1) {
            mCurrentPage = 1;
        }
    }

}
