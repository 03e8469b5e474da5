/*
 * Runs a paged keyword search for one content type and passes the results to a list view.
 * loadFirstPage stores the keyword and type and resets to page 1, and getMoreDatas moves to the
 * next page. Both go through getPageData, which posts the request and picks the result list that
 * matches the stored type. The page counter is shared state: it is raised before a request and
 * lowered again if that request fails.
 */
package com.mivovex.android.module.common.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.common.view.ISearchResultView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.SearchData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SearchResultPresenter extends BasePresenter<ISearchResultView> {
    /**
     * The current page, starting at 1. getPageData reads it to build the request and to tell
     * bindSearchData whether this is the first page.
     */
    public int mCurrentPage = 1;
    /**
     * 1课程 2文章 3备课文件
     */
    private int type;
    /**
     * 搜索的关键字
     */
    private String searchKey;

    public SearchResultPresenter(Context context, ISearchResultView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadFirstPage(boolean showDialogFlag, String searchKey, int type) {
        this.type = type;
        this.searchKey = searchKey;
        mCurrentPage = 1;
        getPageData(showDialogFlag);
    }

    /**
     * 获取搜索结果
     */
    public void getPageData(boolean isFirstLoad) {
        // Only a first load clears the view and shows the page loading view; paging skips both.
        if (isFirstLoad) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyWord", searchKey);
        params.put("type", type + "");
        // Page 1 sends no page parameter, so the first page depends on the server's default;
        // pageSize is always 20.
        if (mCurrentPage != 1) {
            params.put("page", mCurrentPage + "");
        }
        params.put("pageSize", "20");
        OkRestUtils.postFormData(context, "https://api.service.example:8443/system/search_source.do", params, new GenericsCallback<SearchData>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.finishRefresh();
                mViewCallback.onLoadError();
                // Undoes the increment made by getMoreDatas, so the next attempt asks for the same
                // page again: a failed page 3 leaves the counter at 2. A failed first page would
                // reach 0 and is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(SearchData data, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.finishRefresh();
                if (data != null && data.getData() != null) {
                    List<SearchData.SearchItem> item = new ArrayList<>();
                    // A type other than 1, 2 or 3 leaves the list empty, which on page 1 shows the
                    // empty-data state.
                    switch (type) {
                        case 1:
                            item.addAll(data.getData().getCourses());
                            break;
                        case 2:
                            item.addAll(data.getData().getContents());
                            break;
                        case 3:
                            item.addAll(data.getData().getPrepareFiles());
                            break;
                    }
                    // An empty later page is still passed to bindSearchData with false.
                    if (ListUtils.isEmpty(item) && mCurrentPage == 1) {
                        mViewCallback.onEmptyData();
                    } else {
                        mViewCallback.bindSearchData(item, 1 == mCurrentPage);
                    }
                } else {
                    mViewCallback.onEmptyData();
                }
            }
        });
    }

    /**
     * 获取更多数据
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }
}
