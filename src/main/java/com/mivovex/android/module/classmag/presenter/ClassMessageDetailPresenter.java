/*
 * Presents the statistics for one class message and lets the view trigger two follow-up server
 * actions on the same message. Each public action builds a form with classId, sourceId and type,
 * posts it through OkRestUtils, and reports the outcome on the view callback. Statistics go to
 * bindStatisticsData, a successful send yields a string for the view's sendMsg, and server
 * messages are shown as toasts. Callers pass the identifiers on every call; the stored id takes no
 * part in the requests.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IMessageStatisticsView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.classlearn.ClassMsgStatisticsData;
import com.mivovex.model.common_entity.StringDataBean;
import com.mivovex.utils.ext.StringUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClassMessageDetailPresenter extends BasePresenter<IMessageStatisticsView> {

    /**
     * Held only for callers through the getter and setter; none of the requests in this class read
     * it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ClassMessageDetailPresenter(Context context, IMessageStatisticsView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * Shows the loading dialog before posting; both callbacks hide it, so the dialog closes
     * whether the request fails or returns.
     */
    public void getStatisticsData(String classId, String sourceId, String type) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("sourceId", sourceId);
        params.put("type", type);


        // Inside the callbacks the int parameter named id shadows the field id, so any use of id
        // there means the callback's own argument.
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/message/statistics.do", params, new GenericsCallback<ClassMsgStatisticsData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // On a transport error the toast shows the error's message text, then the dialog
                // closes and the view is told the load failed.
                ToastUtils.show(context, error.getMessage());
                mViewCallback.hideLoadingDialog();
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(ClassMsgStatisticsData data, int id) {
                mViewCallback.hideLoadingDialog();
                // Statistics are bound only when the body is non-null and its code equals the
                // string "200". A null body or any other code goes to onLoadError, the same view
                // outcome as a transport error.
                if (data != null && "200".equals(data.getCode())) {
                    mViewCallback.bindStatisticsData(data.getData());
                } else {
                    mViewCallback.onLoadError();
                }

            }
        });
    }

    /**
     * 提醒加入
     *
     * @param classId
     * @param sourceId
     * @param type
     */
    public void warn(String classId, String sourceId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("sourceId", sourceId);
        params.put("type", type);


        // Posts the same three fields as the statistics request. The reply's message is shown as a
        // toast whatever its code, and nothing else is done with the result.
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/message/remind_join.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
            }
        });
    }

    /**
     * 发送短消息
     *
     * @param classId
     * @param sourceId
     * @param type
     */
    public void sendMsg(String classId, String sourceId, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("sourceId", sourceId);
        params.put("type", type);

        // A reply here does pass data to the view. The toast always shows the reply's message, but
        // the view's sendMsg runs only when the code is "200" and the returned string is non-empty
        // per StringUtils.
        OkRestUtils.postFormData(context, "https://api.classroom.example:8443/message/remind_message.do", params, new GenericsCallback<StringDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(StringDataBean data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, data.getMessage());
                if ("200".equals(data.getCode())) {
                    if (!StringUtils.isEmpty(data.getData())) {
                        mViewCallback.sendMsg(data.getData());
                    }
                }
            }
        });
    }
}
