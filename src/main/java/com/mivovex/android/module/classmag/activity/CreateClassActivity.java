/*
 * Lets the user name a new class and optionally pick, crop and upload an icon before creating it.
 * Tapping the icon row opens MultiImageSelectorActivity. The first chosen path goes to the system
 * crop activity, which writes a 120x120 square into the temp file behind imageUri. That file is
 * previewed and uploaded by the presenter, and uploadSuccess stores the returned URL in
 * imgUploadUrl. Commit sends that URL and the name to createClass, and createSuccess posts a class
 * update and closes.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.presenter.CreateClassPersenter;
import com.mivovex.android.module.classmag.view.ICreateClassView;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.module.image_select.utils.FileUtils;
import com.mivovex.android.utils.Utils;
import com.mivovex.utils.ext.StringUtils;

import java.io.File;
import java.util.List;

public class CreateClassActivity extends BasicActivity implements ICreateClassView {

    private Activity context = this;
    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mChangeIcon;
    private SimpleDraweeView mIcon;
    private TextView mName;

    /**
     * Request code for the image picker; RESULT_REQUEST_CODE below is the one for the crop step.
     */
    private static final int CHANGE_ICON = 1;
    private static final int RESULT_REQUEST_CODE = 0;
    /**
     * File URI of a temp file that is both the crop output target and the source for preview and
     * upload; onDestroy deletes the file it points to last.
     */
    private Uri imageUri;

    /**
     * Stays "" until an upload succeeds, so creating a class without an icon sends an empty URL.
     */
    private String imgUploadUrl = "";

    private TextView mTvCommit;
    EditText mEdtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with the personal-info screen; initView looks up its ids.
        setContent(R.layout.activity_personinfo);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, CreateClassActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mTitle.setText("创建班级");
        mChangeIcon = (LinearLayout) Utils.findViewById(context, R.id.changeIcon);
        mIcon = (SimpleDraweeView) Utils.findViewById(context, R.id.icon);
        mName = (TextView) Utils.findViewById(context, R.id.name);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mEdtName = (EditText) findViewById(R.id.edt_classname);

    }

    @Override
    public void bindData() {
        // Created here so imageUri is non-null even if the icon is never changed, which onDestroy
        // relies on.
        imageUri = Uri.fromFile(FileUtils.createTmpFile(CreateClassActivity.this));
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mChangeIcon.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.changeIcon:
                // Each tap makes a new temp file, so the crop writes to a fresh target.
                imageUri = Uri.fromFile(FileUtils.createTmpFile(CreateClassActivity.this));

                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, CHANGE_ICON);

                break;
            case R.id.tv_commit:
                // An empty name stops with a toast and no request; the icon upload is not required
                // before creating.
                if (StringUtils.isEmpty(mEdtName.getText().toString())) {
                    showToast("请填写班级名称");
                    break;
                }
                mPresenter.createClass(imgUploadUrl, mEdtName.getText().toString());
                break;


        }
    }

    CreateClassPersenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new CreateClassPersenter(this, this);
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGE_ICON) {// 头像
                if (Build.VERSION.SDK_INT > 23) {
                    List<String> strings = data.getStringArrayListExtra("select_result");

                    Uri uri = FileProvider.getUriForFile(context, "com.mivovex.android.file_provider", new File(strings.get(0)));

                    startPhotoZoom(uri);// 启动图片裁切
                } else {
                    List<String> strings = data.getStringArrayListExtra("select_result");
                    startPhotoZoom(Uri.fromFile(new File(strings.get(0))));// 启动图片裁切

                }
            }
            // The crop result is read from imageUri, not from data, because the crop activity was
            // told to write to EXTRA_OUTPUT.
            if (requestCode == RESULT_REQUEST_CODE && data != null) {


                File photoFile = new File(imageUri.getPath());


                mIcon.setImageURI(imageUri);
                // The upload is asynchronous; until uploadSuccess runs, a commit still sends the
                // earlier imgUploadUrl.
                mPresenter.uploadPic(photoFile);// 上传图片
            }
        }
    }

    /**
     * 设置照片属性
     */
    private void startPhotoZoom(Uri uri) {
        // A null URI skips cropping, so no crop result arrives.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        // With return-data false and EXTRA_OUTPUT set, the cropped image is saved to imageUri
        // instead of being returned as a bitmap inside the result intent.
        intent.putExtra("return-data", false);
        // 将产生的图片不再保存在data中
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Deletes only the file imageUri points to now, which is the latest temp or cropped image.
        if (!TextUtils.isEmpty(imageUri.getPath())) {
            File croppedImageFile = new File(imageUri.getPath());
            croppedImageFile.delete();
        }
        super.onDestroy();
    }

    @Override
    public void uploadSuccess(String url) {
        imgUploadUrl = url;
    }

    @Override
    public void createSuccess() {
        // Calls EventManager.updateClass before finishing, so other screens can refresh their
        // class lists.
        EventManager.updateClass(1);
        finish();
    }
}
