/*
 * Pages through a course's comments and posts new comments, reporting both to an ICommentListView.
 * loadFirstPage resets mCurrentPage to 1 and getMoreDatas advances it. getPageData posts cid,
 * lastId and the page, then either binds the reply or shows the empty or error state.
 * publishComment is separate: it uses the dialog loader rather than the page loader and does not
 * touch the paging state. cid should be set through setCid before either request, since both send
 * it as it stands.
 */
package com.mivovex.android.module.courses.presenter;

import android.content.Context;

import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.module.courses.view.ICommentListView;
import com.mivovex.android.network_helper.OkRestUtils;
import com.mivovex.model.basic_entity.BaseEntity;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.courses.CommentData;
import com.mivovex.utils.ext.ListUtils;
import com.mivovex.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CommentPresenter extends BasePresenter<ICommentListView> {

    /**
     * 1-based page number; the error callback moves it back after a failure and never lets it go
     * below 1.
     */
    public int mCurrentPage = 1;
    private String cid;
    /**
     * Sent as "id" with every page request; it starts empty, so until setLastId is called the
     * server gets an empty value.
     */
    private String lastId = "";


    public CommentPresenter(Context context, ICommentListView viewCallback) {
        super(context, viewCallback);
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadFirstPage(boolean showDialogFlag) {
        mCurrentPage = 1;
        getPageData(showDialogFlag);
    }

    public void getPageData(boolean showDialogFlag) {
        // With true the list is cleared and the full-page loader shown, as for a first load;
        // getMoreDatas passes false so loaded rows remain.
        if (showDialogFlag) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("id", lastId);
        params.put("page", mCurrentPage + "");

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/comments_by_score.do"
                , params
                , new GenericsCallback<CommentData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.finishRefresh();
                        mViewCallback.onLoadError();
                        // Rolls back the increment from getMoreDatas so the same page is asked for
                        // again: failing on page 4 leaves 3, and failing on page 1 gives 0, which
                        // is reset to 1.
                        mCurrentPage--;
                        if (mCurrentPage <= 0) {
                            mCurrentPage = 1;
                        }
                    }

                    @Override
                    public void onSuccess(CommentData data, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.finishRefresh();
                        if ((data != null) && "200".equals(data.getCode())) {
                            // Only an empty first page counts as no comments; an empty later page
                            // reaches bindCommentData with false, leaving earlier rows in place.
                            if (ListUtils.isEmpty(data.getData()) && mCurrentPage == 1) {
                                mViewCallback.onEmptyData();
                            } else {
                                // The flag tells the view whether to replace the list (page 1) or
                                // append to it (any later page).
                                mViewCallback.bindCommentData(data, 1 == mCurrentPage);
                            }
                        } else {
                            // A null reply or a code other than "200" shows the empty state even
                            // when earlier pages are on screen.
                            mViewCallback.onEmptyData();
                        }
                    }
                });
    }

    public void getMoreDatas() {
        mCurrentPage++;
        getPageData(false);
    }

    public void publishComment(String rating, String content) {
        // Uses the dialog loader, not the page loader, so the comment list stays visible while the
        // comment is posted.
        mViewCallback.showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("content", content);
        // rating is sent as given, as a string, under "score"; cid comes from the field set by
        // setCid.
        params.put("score", rating);

        OkRestUtils.postFormData(context, "https://api.lessonhub.example:8443/course/save_comment.do"
                , params
                , new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                        mViewCallback.publishSuccess();
                    }

                    @Override
                    public void onSuccess(BaseEntity data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The server's message is shown whatever its code; an empty reply shows
                        // none. publishSuccess is called either way, as on failure.
                        if (data != null) {
                            ToastUtils.show(context, data.getMessage());
                        }
                        mViewCallback.publishSuccess();
                    }
                });
    }
}
