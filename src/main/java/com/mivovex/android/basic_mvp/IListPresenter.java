package com.mivovex.android.basic_mvp;

/**
 * Page numbers start at 1; loadPage is for pages 2 and up.
 */
public interface IListPresenter
{
    /**
     * 加载第一页的数据
     */
    void loadFirstPage();

    /**
     * 加载第i页的数据,i>=2
     *
     * @param i
     */
    void loadPage(int i);
}
