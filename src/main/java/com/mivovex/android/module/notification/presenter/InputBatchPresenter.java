/*
 * Loads the input fields of a notice for a class and saves the values entered for them, reporting
 * to an IBatchInputView. getPageData binds the whole BatchInputData response. The two noticeSave
 * overloads post entries as a JSON array under inputs, each object holding a fid and an input. The
 * first saves top-level fields, and the second saves the record items of the record named by rid.
 * Both post to the same save endpoint and call sendSuccess only on code "200".
 */
package com.mivovex.android.module.notification.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.notification.view.IBatchInputView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.notification.BatchInputData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputBatchPresenter extends BasePresenter<IBatchInputView> {
    public InputBatchPresenter(Context context, IBatchInputView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * The page loading view covers the whole load, and a null or non-"200" response shows the
     * empty state with a fixed message.
     */
    public void getPageData(String cid,String nid){
        mViewCallback.showPageLoadingView();
        Map<String,String> params=new HashMap<>();
        params.put("classId",cid);
        params.put("nid",nid);
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/notice/inputs.do", params, new GenericsCallback<BatchInputData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onLoadError();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(BatchInputData data, int id) {
                mViewCallback.hidePageLoadingView();
                if(data!=null&& "200".equals(data.getCode())){
                    mViewCallback.bindBatchData(data);
                }else{
                    mViewCallback.showEmpty("无数据");
                }
            }
        });
    }
    /**
     * Fields that carry record items are left out; e.g. with three fields where only the second
     * has record items, inputs holds two objects. An empty list sends an empty array.
     */
    public void noticeSave(final String classId, String nid, List<BatchInputData.FildItem> list){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("classId",classId);
        params.put("nid",nid);
        JSONArray classArray=new JSONArray();
        try {
            // only fields without record items are sent as direct inputs
            for (int i=0;i<list.size();i++){
                if(ListUtils.isEmpty(list.get(i).getRecordItems())){
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("fid",list.get(i).getId());
                    jsonObject.put("input",list.get(i).getVlaue());
                    classArray.put(jsonObject);
                }
            }
        }catch (JSONException e){

            // If building an object fails, the request still goes out with the entries added
            // before the failure.
            e.printStackTrace();
        }
        params.put("inputs",classArray.toString());
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/notice/save_inputs.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                // The server message is toasted whatever the code.
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.sendSuccess();
                }
            }
        });
    }
    /**
     * Every record item is sent, with fid and value taken from the item itself, and rid names the
     * record they belong to.
     */
    public void noticeSave(final String classId, String nid, List<BatchInputData.RecordItem> list,String rid){
        mViewCallback.showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        params.put("classId",classId);
        params.put("nid",nid);
        params.put("rid",rid);
        JSONArray classArray=new JSONArray();
        try {
            for (int i=0;i<list.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("fid",list.get(i).getFid());
                jsonObject.put("input",list.get(i).getValue());
                classArray.put(jsonObject);
            }
        }catch (JSONException e){

            // As in the other overload, a failure here still sends the entries built so far.
            e.printStackTrace();
        }
        params.put("inputs",classArray.toString());
        OkRestUtils.postFormData(context, "https://api.classnotes.example:8443/notice/save_inputs.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,data.getMessage());
                if("200".equals(data.getCode())){
                    mViewCallback.sendSuccess();
                }
            }
        });
    }
}
