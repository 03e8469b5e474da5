/*
 * Shows a QR code image loaded from a URL passed in the launching Intent, and lets the user save
 * that image to a file or hand its URL to a share dialog. startMe stores the URL under the
 * "codeUrl" extra and getDataFromIntent reads it back into codeUrl. bindData and both click
 * branches then use that field, so getDataFromIntent has to run before bindData. The save branch
 * fetches the image again through Fresco's image pipeline rather than reading it from the view.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityInviteqrcodeBinding;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.android.utils.PictureUtils;

import java.io.File;

public class InviteQrcodeActivity extends BasicActivity {

    ActivityInviteqrcodeBinding mBinding;

    /**
     * Holds the file from the most recent successful save, whose path is shown in the toast.
     */
    File localFile;
    /**
     * Created in bindData, so a share click depends on bindData having run first.
     */
    private PdcShareDialog mShareDialog;
    String codeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_inviteqrcode, null, false);
        setContent(mBinding.getRoot());
    }

    public static void startMe(Activity context, String codeUrl) {
        Intent intent = new Intent(context, InviteQrcodeActivity.class);
        intent.putExtra("codeUrl", codeUrl);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        codeUrl = intent.getStringExtra("codeUrl");
    }

    @Override
    public void bindData() {
        setTitle("二维码邀请成员");
        mShareDialog = new PdcShareDialog(this);
        mBinding.ivQrcode.setImageURI(codeUrl);
    }

    @Override
    public void setListener() {
        mBinding.tvSave.setOnClickListener(this);
        mBinding.tvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Asks Fresco for a decoded bitmap of the same URL that ivQrcode displays, passing
                // the activity as the caller context.
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(codeUrl)).setProgressiveRenderingEnabled(true).build();
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                // CallerThreadExecutor runs these callbacks on whichever thread delivers the
                // result, without switching to the main thread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        // The bitmap is only handed to this callback, so it is written to disk
                        // here before the method returns. A null result shows the retry toast
                        // instead of saving.
                        if (bitmap != null) {
                            // The same file name is passed on every save.
                            localFile = PictureUtils.saveBitmap(bitmap, "QR_class_invite.jpg");
                            showToast("图片已存储到路径:" + localFile.getPath());
                        } else {
                            showToast("保存失败，请重试");
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {

                    }
                }, CallerThreadExecutor.getInstance());
                break;
            case R.id.tv_share:
                // Shares the remote URL, not the saved file, with an empty string and null for the
                // other two arguments.
                mShareDialog.shareImage(InviteQrcodeActivity.this, "", codeUrl, null);
                break;
        }
    }

    /**
     * Returns null because this screen makes no presenter calls of its own.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
