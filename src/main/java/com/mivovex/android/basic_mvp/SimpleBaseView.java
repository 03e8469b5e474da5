package com.mivovex.android.basic_mvp;

/**
 * Implements every IBaseView callback as a no-op, so it can be passed wherever a view callback is
 * required. A subclass overrides only the callbacks it needs, and the others do nothing.
 */
public class SimpleBaseView implements IBaseView
{
    @Override
    public void hideLoadErrorView()
    {
    }

    @Override
    public void onLoadError()
    {
    }

    /**
     * Ignores the status code and the response text.
     */
    @Override
    public void onServerError(int statusCode, String responseString)
    {

    }

    @Override
    public void onNetworkError()
    {
    }

    @Override
    public void onNetworkWithDataError()
    {
    }

    @Override
    public void showLoadingDialog()
    {
    }

    @Override
    public void hideLoadingDialog()
    {
    }

    @Override
    public void showPageLoadingView()
    {
    }

    @Override
    public void hidePageLoadingView()
    {
    }

    @Override
    public void showToast(String message)
    {
    }

    @Override
    public void close()
    {
    }

    @Override
    public void showEmpty(String msg)
    {

    }

    @Override
    public void showErrorTextOnly(String msg)
    {

    }

    @Override
    public void hideTopTipView()
    {

    }

    @Override
    public void showTopTipView()
    {

    }

    /**
     * Does nothing for either value of isContent.
     */
    @Override
    public void hasContentWhenNetWorkError(boolean isContent)
    {

    }
}
