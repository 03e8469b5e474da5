/*
 * Drives the main screen by posting a version check and a splash-image request through OkRestUtils
 * and passing results to the IMainView callback. It also reacts to EventBus events for expired
 * logins and role choice. Registration on the bus happens in onCreate and is undone in onDestroy,
 * so those two calls bracket the presenter's life. The version result is cached through
 * VersionModel, which initModel creates, before it is compared with the installed version code.
 * downLoad starts an encoded-image fetch through Fresco's image pipeline.
 */
package com.mivovex.android.module.frame.presenter;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.frame.database.VersionModel;
import com.mivovex.android.module.frame.view.IMainView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.model.common_entity.VersionBean;
import com.mivovex.model.user.UserEntity;
import com.mivovex.utils.ext.AppTools;
import com.mivovex.utils.ext.ListUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MainPresenter extends BasePresenter<IMainView> {

    public static final String TAG_CHAT = "tag_home_chat";
    /**
     * Created in initModel; the versionUpdate callback dereferences it, so initModel must have run
     * before a version response arrives.
     */
    private VersionModel model;

    public MainPresenter(Context context, IMainView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    //用于模块的初始化
    @Override
    protected void initModel() {
        super.initModel();
        model = new VersionModel();
    }

    public void getCacheSetting() {
    }

    /**
     * Sends the platform name "android" as the only form field and shows the update dialog only
     * when the server reports a newer version.
     */
    public void versionUpdate() {
        Map<String, String> params = new HashMap();
        params.put("plat", "android");
        OkRestUtils.postFormData(context,
                "https://api.school-app.example:8443/user/app_version.do",
                params, new GenericsCallback<VersionBean>() {
                    @Override
                    public void onSuccess(VersionBean data, int id) {
                        // The code is compared as the string "200"; a null body, any other code or
                        // an error response leaves the view untouched.
                        if (data != null && "200".equals(data.getCode())) {
                            // Caches first and then reads back from the cache, so the dialog
                            // receives the deserialized cached copy rather than the response
                            // object itself.
                            model.cacheVersionInfo(data);
                            VersionBean.VersionInfo versionMsg = model.getCacheVersionInfo().getData();
                            if (versionMsg != null) {
                                int lastVersionCode = versionMsg.getVersionCode();
                                // Example: a server versionCode of 12 against an installed 11
                                // shows the dialog; 11 or lower does nothing.
                                if (lastVersionCode > AppTools.getVersionCode(context)) {
                                    mViewCallback.onShowUpdateDialog(versionMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                    }

                });
    }

    /**
     * 加载开屏广告图片
     */
    public void getSplashImage() {
        // The form body is empty; this request carries no parameters.
        Map<String, String> params = new HashMap();
        OkRestUtils.postFormData(context,
                "https://api.school-app.example:8443/system/loading.do",
                params, new GenericsCallback<SplashImageData>() {
                    @Override
                    public void onSuccess(SplashImageData response, int id) {
                        // Only the first image of a non-empty list is passed on; a null response,
                        // a null or empty list, or a request error all report null to the view.
                        if (response != null && response.getData() != null && !ListUtils.isEmpty(response.getData())) {
                            mViewCallback.onUpdateSplashCache(response.getData().get(0));
                        } else {
                            mViewCallback.onUpdateSplashCache(null);
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onUpdateSplashCache(null);
                    }

                });
    }


    public void getFloorListData() {
    }

    /**
     * Builds a progressive request for the URL and fetches the encoded, undecoded bytes, with this
     * presenter as the caller context.
     */
    public void downLoad(String url) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest, this);

        DataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber = new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
            }
        };
        // Results are delivered on the background executor of a new DefaultExecutorSupplier
        // created with 1.
        dataSource.subscribe(dataSubscriber, new DefaultExecutorSupplier(1).forBackgroundTasks());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The phone is read before onUpgrade runs and is then saved in a new UserEntity, so the phone
     * is the only field set on the stored user; the login screen then opens with argument 1.
     */
    @Subscriber(tag = "loginExpired")
    public void onLoginExpired(String logExpired) {
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userBean = new UserEntity();
        userBean.setPhone(phone);
        UserOperation.getInstance().setUserInfo(userBean);
        LoginActivity.startMe(context, 1);
    }

    @Subscriber(tag = "tag_choose")
    public void onChooseRole(Integer utype) {

        // The role-choice event is forwarded to the view without any further handling.
        mViewCallback.onChooseRole();
    }
}
