/*
 * Handles sharing a link: it fetches the linked page's title for the view, and it submits the link
 * with a recommendation text to the server. The title lookup runs on a new thread and sends its
 * outcome through EventBus under the "title_event" tag. Two subscriber methods split success from
 * failure by payload type. The presenter receives those events only between onCreate, which
 * registers it, and onDestroy, which unregisters it.
 */
package com.mivovex.android.module.article.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.article.view.IArticleSendView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.basic_entity.Result;
import com.mivovex.utils.ext.ToastUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 分享公众号Presenter
 */

public class SendArticlePresenter extends BasePresenter<IArticleSendView> {
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public SendArticlePresenter(Context context, IArticleSendView viewCallback) {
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
     * 获取url链接中的标题
     */
    public void getUrlTitle(final String url) {
        // Whichever of the two title_event subscribers receives the result closes this dialog.
        mViewCallback.showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on its own thread with a 3000 ms Jsoup timeout, and its outcome
                // comes back only as an event. A malformed address throws MalformedURLException,
                // which is an IOException, so it also ends in the error branch.
                try {
                    //获取url，做超时处理
                    Document document = Jsoup.parse(new URL(url.trim()), 3000);
                    //标题
                    String titletxt = document.head().getElementsByTag("title").text();
                    // A page without a title tag yields an empty string and still takes the
                    // success path.
                    EventBus.getDefault().post(titletxt, "title_event");
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorEntity errorEntity = new ErrorEntity();
                    errorEntity.setMessage("识别失败，请检查网址");
                    EventBus.getDefault().post(errorEntity, "title_event");
                }
            }
        }).start();
    }

    //获取标题
    @Subscriber(tag = "title_event")
    public void onGetTitleFromUrl(String title) {
        // This overload is chosen because the posted object is a String; a failure posts an
        // ErrorEntity and reaches the other method.
        mViewCallback.hideLoadingDialog();
        mViewCallback.setTile(title);
    }

    //获取标题错误
    @Subscriber(tag = "title_event")
    public void onGetTitleFromUrl(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, errorEntity.getMessage());
    }

    /**
     * 添加文章
     */
    public void sendArticle(String url, String remark) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("recommend", remark);
        OkRestUtils.postFormData(context, "https://api.sample-host.example:8443/user/sub_link.do", params, new GenericsCallback<Result>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result data, int id) {
                mViewCallback.hideLoadingDialog();
                // Only code 200 counts as success; any other code shows the server message as a
                // toast and leaves the view open.
                if ("200".equals(data.getCode())) {
                    mViewCallback.publishSuccess(data.getMessage());
                } else {
                    ToastUtils.show(context, data.getMessage());
                }
            }
        });
    }
}
