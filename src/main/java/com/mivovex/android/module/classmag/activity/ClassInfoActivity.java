/*
 * Shows a class's logo and name and lets the user replace either, returning the updated class to
 * the caller. Tapping the logo picks one image and sends it to the system crop screen, which
 * writes a 120x120 square into the temp file behind imageUri. That file is then displayed and
 * uploaded through the presenter. Tapping the name opens ChangeSingleNameActivity and passes the
 * returned name to the presenter, whose updateInfo callback marks the screen as changed so back
 * returns the class under "classInfo" with RESULT_OK.
 */
package com.mivovex.android.module.classmag.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityClasssinfoBinding;
import com.mivovex.android.module.classmag.presenter.ClassInfoPersenter;
import com.mivovex.android.module.classmag.view.IClassInfoView;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.module.image_select.utils.FileUtils;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;

import java.io.File;
import java.util.List;

/**
 * 编辑
 */

public class ClassInfoActivity extends BasicActivity implements IClassInfoView {
    ActivityClasssinfoBinding mBinding;

    ClassInfoPersenter mPresenter;
    private static final int CHANGE_ICON = 1;
    private static final int CHANGE_NAME = 2;
    private static final int RESULT_REQUEST_CODE = 0;
    ClassItems classItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_classsinfo, null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * Opens this screen with request code 1000, passing the class as a Serializable under
     * "classItems".
     */
    public static void startMeResult(Activity context, ClassItems classItems) {
        Intent intent = new Intent(context, ClassInfoActivity.class);
        intent.putExtra("classItems", classItems);
        context.startActivityForResult(intent, 1000);
    }


    @Override
    public void initView() {
        setTitle("班级信息");
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // The presenter must already exist here, since its class id is set straight away;
        // getPresenter is where it is created.
        classItems = (ClassItems) intent.getSerializableExtra("classItems");
        mPresenter.setCid(classItems.getId());
    }

    @Override
    public void bindData() {
        FrescoUtils.showThumb(classItems.getLogo(), mBinding.icon);
        mBinding.tvClassname.setText(classItems.getName());
        // Creates a temp file up front so imageUri is set before any result handling or onDestroy
        // reads it.
        imageUri = Uri.fromFile(FileUtils.createTmpFile(this));
    }

    @Override
    public void setListener() {
        mBinding.icon.setOnClickListener(ClassInfoActivity.this);
        mBinding.tvClassname.setOnClickListener(ClassInfoActivity.this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = new ClassInfoPersenter(this, this);
        return mPresenter;
    }

    private Uri imageUri;
    private String imgUploadUrl = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // Each logo tap gets a fresh temp file for that attempt's crop output.
                imageUri = Uri.fromFile(FileUtils.createTmpFile(ClassInfoActivity.this));
                Intent intent = new Intent(ClassInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 单选
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                ClassInfoActivity.this.startActivityForResult(intent, CHANGE_ICON);

                break;
            case R.id.tv_classname:
                ChangeSingleNameActivity.startMe(this,classItems.getName(),"修改班级名称",CHANGE_NAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three results are handled: the picked image (CHANGE_ICON), a new name (CHANGE_NAME), and
        // the crop output, which comes back with request code 0 from startPhotoZoom.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHANGE_ICON) {
                // Above M (API 24 and later) the picked file is wrapped in a FileProvider content
                // URI, whose authority must match the provider the app declares; older versions
                // pass a plain file URI. Single-select mode means only the first path is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    List<String> photoPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    Uri uri = FileProvider.getUriForFile(this, "com.mivovex.android.file_provider", new File(photoPath.get(0)));
                    startPhotoZoom(uri);
                } else {
                    List<String> photoPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    startPhotoZoom(Uri.fromFile(new File(photoPath.get(0))));
                }
            } else if (requestCode == CHANGE_NAME) {
                if (data != null)
                    mPresenter.setInfo("", data.getStringExtra("name"));
            }

            // The cropped image was written to imageUri rather than returned in data, so it is
            // read from that file; data is only checked for null.
            if (requestCode == 0) {
                if (data != null) {
                    File file = new File(imageUri.getPath());
                    Log.e("asssssssss", imageUri.getPath());

                    mBinding.icon.setImageURI(imageUri);
                    mPresenter.uploadPic(file);
                }
            }
        }
    }

    /**
     * 裁剪
     */
    private void startPhotoZoom(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Grants the crop app read access, needed when uri is a FileProvider content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // 设置裁剪框的宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 设置裁剪框的宽高
            intent.putExtra("outputX", 120);
            intent.putExtra("outputY", 120);
            // With return-data false the crop is not sent back as a bitmap but saved to imageUri
            // via EXTRA_OUTPUT, at 120 by 120 pixels with a 1:1 ratio.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the temp file behind imageUri when the screen goes away.
        if (!TextUtils.isEmpty(imageUri.getPath())) new File(imageUri.getPath()).delete();
        super.onDestroy();
    }

    boolean isupdate = false;

    @Override
    public void uploadSuccess(String url) {
        imgUploadUrl = url;
    }

    @Override
    public void updateInfo(ClassItems items) {
        isupdate = true;
        classItems = items;
        mBinding.tvClassname.setText(items.getName());
    }

    @Override
    public void onBackPressed() {
        // Without a confirmed update no result is set, so the caller sees RESULT_CANCELED.
        if (isupdate){
            Intent intent = new Intent();
            intent.putExtra("classInfo", classItems);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
