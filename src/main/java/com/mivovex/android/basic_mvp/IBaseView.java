package com.mivovex.android.basic_mvp;

public interface IBaseView
{
    /**
     * 数据加载错误隐藏view
     */
    void hideLoadErrorView();

    /**
     * 加载失败的时候加载失败的布局显示出来
     */
    void onLoadError();


    /**
     * 服务器错误,原则上是没法进行数据操作
     */
    void onServerError(int statusCode, String responseString);


    /**
     * 网络没有连接的时候,数据不可用,加载中图层包含错误界面
     */
    void onNetworkError();

    /**
     * 网络没有连接的时候,部分网络数据不可用,加载中图层只显示toastTip
     */
    void onNetworkWithDataError();


    /**
     * 显示加载框
     */
    void showLoadingDialog();

    /**
     * 隐藏加载框
     */
    void hideLoadingDialog();

    /**
     * 显示加载更多控件
     */
    void showPageLoadingView();


    /**
     * 隐藏加载更多控件
     */
    void hidePageLoadingView();


    /**
     * 提示用户信息
     *
     * @param message
     */
    void showToast(String message);


    /**
     * 关闭页面
     */
    void close();


    /**
     * 提示展示的title为msg的空页面 列表显示时是空时候才应该调用
     *
     * @param msg
     */
    void showEmpty(String msg);

    /**
     * 只有文字的提示信息 提示展示的title为msg的空页面
     *
     * @param msg
     */
    void showErrorTextOnly(String msg);


    /**
     * 隐藏头部的网络切换的tip view
     */
    void hideTopTipView();

    /**
     * 展示头部的网络切换的tip view
     */
    void showTopTipView();


    /**
     * 提供网络错误,数据正确显示的提示
     *
     * @param isContent
     */
    void hasContentWhenNetWorkError(boolean isContent);

}
