/*
 * Loads one course's details and adds it to or removes it from the user's collection, reporting to
 * an ICourseDetailView. getCourseData uses the full-page loader. The two collection calls use the
 * dialog loader and differ only in the endpoint and the flag they pass to setCollection. The
 * presenter registers on the default EventBus in onCreate and unregisters in onDestroy; between
 * those calls it forwards "tag_vip" events to the view as bindVipSuccess.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.ICourseDetailView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CourseDetailPresenter extends BasePresenter<ICourseDetailView> {

    /**
     * Stored for callers through getId and setId; each request uses its own id argument instead.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CourseDetailPresenter(Context context, ICourseDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * id is sent unchanged under "id"; a failed request hides the loader, shows the error text and
     * reports onLoadError.
     */
    public void getCourseData(String id) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/detail.do"
                , params
                , new GenericsCallback<CoursesDetailData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(CoursesDetailData data, int id) {
                        // hidePageLoadingView is not called on a "200" reply, so the view must clear
                        // its loader when binding; an empty reply or a code other than "200" hides
                        // the loader and reports a load error.
                        if ((data != null) && "200".equals(data.getCode())) {
                            mViewCallback.bindClassData(data);
                        } else {
                            mViewCallback.hidePageLoadingView();
                            mViewCallback.onLoadError();
                        }
                    }
                });
    }

    public void setFavourite(String id) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("resId", id);
        // setUnFavourite sends the same "1", so both calls address the same kind of resource and
        // must change together.
        params.put("resType", "1");

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/user/save_collection.do"
                , params
                , new GenericsCallback<Result>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Any reply marks the course as collected and shows the server's message;
                        // the reply's code is not checked before the state is set.
                        mViewCallback.setCollection(true);
                        ToastUtils.show(context, data.getMessage());
                    }
                });
    }

    public void setUnFavourite(String id) {
        mViewCallback.showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("resId", id);
        params.put("resType", "1");

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/user/del_collection.do"
                , params
                , new GenericsCallback<Result>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Mirror of setFavourite: any reply marks the course as not collected and
                        // shows the message, without checking the code.
                        mViewCallback.setCollection(false);
                        ToastUtils.show(context, data.getMessage());
                    }
                });
    }

    /**
     * Called by EventBus for "tag_vip" posts only while registered; msg is ignored.
     */
    @Subscriber(tag = "tag_vip")
    public void onVipSuccess(String msg) {
        mViewCallback.bindVipSuccess();
    }
}
