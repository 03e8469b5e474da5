/*
 * Lets the user write a post, add pictures one at a time and publish it. Each picked picture is
 * uploaded at once through the presenter. uploadSuccess then records its URL and shows a
 * thumbnail, so mImages only ever holds pictures whose upload finished. Publishing sends the
 * trimmed text and the comma-joined URLs, and issueData announces the new post through EventBus
 * before closing.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.entity.EventBusIdBean;
import com.mivovex.android.module.classmag.presenter.DiscoverIssuePresenter;
import com.mivovex.android.module.classmag.view.IDiscoverIssueView;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态：文字和图片，图片选一张上传一张，发布成功后通知发现页刷新
 */
public class DiscoverPublishActivity extends BasicActivity implements IDiscoverIssueView {
    /**
     * onActivityResult matches this request code to know the result comes from the image picker.
     */
    private static final int PICK_IMAGE = 1;

    private EditText mContent;
    private LinearLayout mPictures;
    private ImageView mAdd;
    private TextView mPublish;
    private DiscoverIssuePresenter mPresenter;
    /** 已上传图片的地址 */
    private List<String> mImages = new ArrayList<>();

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, DiscoverPublishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_discover_publish);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.discover_publish_title));
        mContent = (EditText) findViewById(R.id.et_publish_content);
        mPictures = (LinearLayout) findViewById(R.id.ll_publish_pictures);
        mAdd = (ImageView) findViewById(R.id.iv_publish_add);
        mPublish = getTopRightTv();
        mPublish.setText(R.string.discover_publish);
        mPublish.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        mAdd.setOnClickListener(this);
        mPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mAdd) {
            Intent intent = new Intent(this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // Single mode means the result list holds one path, and onActivityResult reads only
            // the first.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
            startActivityForResult(intent, PICK_IMAGE);
        } else if (view == mPublish) {
            // URLs are joined in upload order, so a list of a and b is sent as "a,b".
            mPresenter.getIssueData(mContent.getText().toString().trim(), TextUtils.join(",", mImages));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // The upload starts at once. The URL reaches mImages only when uploadSuccess is called
            // back.
            mPresenter.uploadPic(new File(paths.get(0)));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            // Created lazily. onClick and onActivityResult use mPresenter directly, so it must
            // exist before they run.
            mPresenter = new DiscoverIssuePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void uploadSuccess(String url) {
        mImages.add(url);
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Thumbnails use the add button's width for both sides, so they are square and the same
        // size as that button.
        int size = mAdd.getLayoutParams().width;
        // Inserts before the row's last child, so each new thumbnail goes just ahead of the last
        // view and earlier thumbnails keep their order.
        mPictures.addView(picture, mPictures.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        GlideUtils.loadImageView(this, url, picture);
    }

    @Override
    public void issueData() {
        // 推荐、关注两页收到后从第一页重新加载
        EventBus.getDefault().postSticky(new EventBusIdBean(1));
        finish();
    }
}
