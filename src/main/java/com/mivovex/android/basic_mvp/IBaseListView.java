package com.mivovex.android.basic_mvp;

import java.util.List;

/**
 * View contract for paged lists.
 */
public interface IBaseListView<T> extends IBaseView
{
    /**
     * 给第一页列表设置数据
     *
     * @param dataList 返回的数据
     * @param pageCount  总共有多少页
     */
    void setFirstPageData(List<T> dataList, int pageCount);

    /**
     * 给加载更多分页列表设置数据
     *
     * @param dataList
     */
    void setPageData(List<T> dataList);

}
