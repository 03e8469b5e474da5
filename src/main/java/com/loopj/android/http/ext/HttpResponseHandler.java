/*
 * Turns each response into an EventBus event posted under the handler's event tag, so subscribers
 * get either the parsed entity or an ErrorEntity. Parsed entities with code 200 are posted as they
 * are; other codes, null results and HTTP failures become ErrorEntity objects carrying a code and
 * message. Failures are also sent to CrashReport with the request path and any stored parameters.
 */
package com.loopj.android.http.ext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.loopj.android.http.business.BussinessException;
import com.tencent.bugly.crashreport.CrashReport;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

/**
 * Used to intercept and handle http responses from JSON-encoded requests.
 */
public class HttpResponseHandler extends GsonObjectHttpResponseHandler {


    private String eventTAG;
    private Context mContext;
    private String params;

    /**
     * The event tag doubles as the handler's tag; the context is kept only for crash reporting and
     * is cleared after the first response.
     */
    public HttpResponseHandler(Class clazz, String eventTAG, Context context) {
        super(clazz);
        this.clazz = clazz;
        this.eventTAG = eventTAG;
        mContext=context;
        setTag(eventTAG);
    }

    /**
     * EventBus tag for the extra event sent when a response carries code 400.
     */
    public static final String Tag_LoginExpired = "loginExpired";
    /**
     * Shadows the parent's clazz; parsing uses the parent's copy, set through super.
     */
    protected final Class<? extends BaseEntity> clazz;

    private boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onSuccess(final int statusCode, Header[] headers, final String rawJsonResponse, final Object response) {
        if (HttpStatus.SC_NO_CONTENT != statusCode) {
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (response!=null) {
                        BaseEntity tempEntity= (BaseEntity) response;
                        // Codes are compared as strings: code 400 posts the expiry event and then,
                        // not being 200, an ErrorEntity as well.
                        if("400".equals(tempEntity.getCode())){
                            EventBus.getDefault().post("expired",Tag_LoginExpired);
                        }
                        if("200".equals(tempEntity.getCode())){
                            EventBus.getDefault().post(response, eventTAG);
                        }else{
                            EventBus.getDefault().post(generateErrorEntity(tempEntity.getCode(), tempEntity.getMessage()), eventTAG);
                        }
                    }else{
                        // A null entity is reported with the HTTP status as code and the raw body
                        // as message.
                        EventBus.getDefault().post(generateErrorEntity(statusCode + "", rawJsonResponse), eventTAG);
                    }
                }
            });

        } else {
            EventBus.getDefault().post(generateErrorEntity(statusCode + "", rawJsonResponse), eventTAG);
        }
        // Drops the context so the handler does not keep it past one response.
        mContext=null;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        // Mapped with an empty message; the server's own text is kept only in the final branch,
        // for statuses not listed.
        if (statusCode//10000网络问题
                == 0) {
            EventBus.getDefault().post(generateErrorEntity("10000", ""), eventTAG);
        } else if (HttpStatus.SC_NOT_FOUND == statusCode) {
            EventBus.getDefault().post(generateErrorEntity(statusCode + "", "系统繁忙，请稍后再试或检查客户端是否有更新"), eventTAG);
        } else if (HttpStatus.SC_BAD_REQUEST == statusCode ||
                HttpStatus.SC_INTERNAL_SERVER_ERROR == statusCode
                ||
                HttpStatus.SC_BAD_GATEWAY == statusCode
                ||
                HttpStatus.SC_GATEWAY_TIMEOUT == statusCode
                ) {
            EventBus.getDefault().post(generateErrorEntity(statusCode + "", "业务繁忙,请稍后再试"), eventTAG);
        } else {
            EventBus.getDefault().post(generateErrorEntity(statusCode + "", errorResponse), eventTAG);
        }

        // The report text joins code= with the status and body, e.g. status 500 and body err give
        // code=500err.
        reportBusinessException(getParams(),"code="+statusCode+errorResponse);

        mContext=null;
    }


    private ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
        ErrorEntity temp = new ErrorEntity();
        temp.setResult(String.valueOf(errorCode));
        temp.setMessage(jsonString);
        return temp;

    }

    /**
     * 异常上报
     *
     * @param responseString
     */
    private void reportBusinessException(String params, String  responseString) {
        // The scene tag is set only around the report and reset to 0 afterwards.
        CrashReport.setUserSceneTag(mContext, 26502);
        if (TextUtils.isEmpty(responseString)) {
            responseString = "接口没有返回任何内容,这个是客户端的提示";
        }
        if(!TextUtils.isEmpty(params)){
            // With stored parameters the exception message is the request path, an arrow and the
            // parameters; without them, just the path.
            CrashReport.postCatchedException(new BussinessException(getRequestURI().getPath() + "-->" + params, new Throwable(responseString)));
        }else
        {
            CrashReport.postCatchedException(new BussinessException(getRequestURI().getPath(),  new Throwable(
                    responseString)));
        }
        CrashReport.setUserSceneTag(mContext, 0);
    }

    public void setParams(String params) {
        this.params = params;
    }
    public String getParams(){
        return params;
    }

}
