/*
 * Base for presenters that keep a view callback and a context. Construction stores both and then
 * calls initModel and onCreate, in that order. generateHandler builds an HttpResponseHandler for a
 * response class and event tag.
 */
package com.mivovex.android.basic_mvp;

import android.content.Context;

import com.loopj.android.http.ext.HttpResponseHandler;

/*
 * description：Presenter  的基类
 */

public abstract class BasePresenter<V extends IBaseView>
{
    protected V mViewCallback;

    protected Context context;

    /**
     * Both hooks run inside this constructor, before any subclass field initializers, so overrides
     * must not rely on fields the subclass sets in its declarations.
     */
    public BasePresenter(Context context, V viewCallback)
    {
        this.context = context;
        this.mViewCallback = viewCallback;
        initModel();
        onCreate();
    }

    public HttpResponseHandler generateHandler(Class clazz, String eventTAG, Context context)
    {
        return new HttpResponseHandler(clazz, eventTAG, context);
    }


    /**
     * 初始化必要的model
     */
    protected void initModel()
    {
    }


    public abstract void onCreate();


    public abstract void onDestroy();

}
