/*
 * Handles posting a new dynamic entry. uploadPic sends one image file through FileUploadUtils and
 * hands the raw response string to the view. getIssueData posts the text content and an images
 * string to the save endpoint. Both methods show a loading dialog first and hide it in each of
 * their callbacks.
 */
package com.mivovex.android.module.classmag.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.classmag.view.IDiscoverIssueView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.android.utils.FileUploadUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DiscoverIssuePresenter extends BasePresenter<IDiscoverIssueView>{

    public DiscoverIssuePresenter(Context context, IDiscoverIssueView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only SingleCallback.onCallback is handled, so the dialog is hidden when that callback runs.
     * The response text is passed to uploadSuccess unparsed, so the view must extract whatever it
     * needs from it.
     */
    public void uploadPic(File file) {
        mViewCallback.showLoadingDialog();
        FileUploadUtils.getInstance().singleFileUpload(context, file, new FileUploadUtils.SingleCallback() {
            @Override
            public void onCallback(String response) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.uploadSuccess(response);
            }
        });
    }

    public void getIssueData(String content,String images) {
        mViewCallback.showLoadingDialog();
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("content", content);
        stringMap.put("images", images);
        // The images value goes to the server exactly as given, so any joining of several uploaded
        // paths has to be done by the caller.
        OkRestUtils.postFormData(context, "https://api.app.example:8443/dynamic/save.do", stringMap, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // The server message is toasted for any reply, success or not, before the code is
                // checked. issueData fires only on "200".
                ToastUtils.show(context, response.getMessage());
                if ("200".equals(response.getCode())) {
                    mViewCallback.issueData();
                }
            }
        });
    }
}
