/*
 * Shows the signed-in user's profile (avatar, nickname, invite code, role and phone) and lets them
 * change the avatar and the nickname. To change the avatar, the user picks one image in
 * MultiImageSelectorActivity, the system crop activity trims it into the temp file behind
 * imageUri, and then MineInfoPresenter uploads that file. To change the nickname, the user edits
 * it in ChangeSingleNameActivity, and the returned name goes to the presenter. onActivityResult
 * tells these steps apart by request code. imageUri is the state they share, so it must not change
 * between launching the crop and reading its result.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityMineinfoBinding;
import com.mivovex.android.module.classmag.activity.ChangeSingleNameActivity;
import com.mivovex.android.module.image_select.MultiImageSelectorActivity;
import com.mivovex.android.module.image_select.utils.FileUtils;
import com.mivovex.android.module.mine.presenter.MineInfoPresenter;
import com.mivovex.android.module.mine.view.IMineView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.user.UserEntity;

import java.io.File;
import java.util.List;

/**
 * 功能:个人信息
 */
public class MineInfoActivity extends BasicActivity implements IMineView {

    ActivityMineinfoBinding mBinding;
    private static final int RESULT_REQUEST_CODE = 0;
    MineInfoPresenter mPresenter;
    private static final int CHANGE_ICON = 1;
    private static final int CHANGE_NAME = 2;
    UserEntity userEntity;//详细信息
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then handed to setContent, which attaches it
        // as the screen's content.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_mineinfo, null, false);
        setContent(mBinding.getRoot());
    }

    /**
     * The user is passed under the "data" key, which is the key getDataFromIntent reads back with
     * getSerializableExtra.
     */
    public static void startMe(Context mContext, UserEntity user) {
        Intent intent = new Intent(mContext, MineInfoActivity.class);
        intent.putExtra("data", user);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("个人信息");
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // bindData reads userEntity without a null check, so this must have run before bindData.
        userEntity = (UserEntity) intent.getSerializableExtra("data");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The phone is read here rather than in bindData, so it is refreshed each time the screen
        // comes back, for example after UserPhoneActivity.
        mBinding.tvAccount.setText(UserOperation.getInstance().getUserPhone());
    }

    @Override
    public void bindData() {
        // A temp file is created up front so that imageUri is never null when a crop result
        // arrives.
        imageUri = Uri.fromFile(FileUtils.createTmpFile(this));
        FrescoUtils.showThumb(userEntity.getHeadImage(), mBinding.icon);
        mBinding.tvName.setText(userEntity.getNickName());
        mBinding.tvInvitecode.setText(userEntity.getInviteCode());
        // Role codes 1, 2 and 3 map to the teacher, parent and student labels; any other value
        // leaves tvType as the layout set it.
        switch (userEntity.getUtype()) {
            case 1:
                mBinding.tvType.setText("教师");
                break;
            case 2:
                mBinding.tvType.setText("家长");
                break;
            case 3:
                mBinding.tvType.setText("学生");
                break;
        }

    }

    @Override
    public void setListener() {
        mBinding.tvName.setOnClickListener(this);
        mBinding.icon.setOnClickListener(this);
        mBinding.tvAccount.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // A fresh temp file is created for each avatar change, and the crop started later
                // writes into it.
                imageUri = Uri.fromFile(FileUtils.createTmpFile(this));
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                //单选
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, CHANGE_ICON);
                break;
            case R.id.tv_account:
                UserPhoneActivity.startMe(this);
                break;
            case R.id.tv_name:
                // CHANGE_NAME is the request code, so the edited name returns to onActivityResult
                // under the "name" extra.
                ChangeSingleNameActivity.startMe(this, userEntity.getNickName(), "修改昵称", CHANGE_NAME);
                break;
        }
    }


    @Override
    public void onUploadSuccess(String url) {

    }

    @Override
    public void updateInfo() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGE_ICON) {
                //裁剪头像
                // 获取返回的图片列表
                if (Build.VERSION.SDK_INT > 23) {
                    List<String> uriList = data.getStringArrayListExtra("select_result");
                    Uri uri = FileProvider.getUriForFile(
                            this, "com.mivovex.android.file_provider", new File(uriList.get(0)));
                    startPhotoZoom(uri);
                } else {
                    List<String> uriList = data.getStringArrayListExtra("select_result");
                    startPhotoZoom(Uri.fromFile(new File(uriList.get(0))));
                }

            } else if (requestCode == CHANGE_NAME) {
                if (data != null) {
                    mBinding.tvName.setText(data.getStringExtra("name"));
                    // The empty first argument leaves that field unset while the nickname is
                    // saved.
                    mPresenter.setInfo("", data.getStringExtra("name"));
                }
            }
            // This is a separate if rather than an else-if, but the codes 0, 1 and 2 differ, so
            // only one branch can match.
            if (requestCode == RESULT_REQUEST_CODE) {
                if (data != null) {
                    // The crop app wrote its output to imageUri, so the uploaded file is that same
                    // temp file.
                    File f = new File(imageUri.getPath());
                    mBinding.icon.setImageURI(imageUri);
                    mPresenter.uploadPic(f);
                }
            }
        }
    }


    /**
     * 第一步：裁剪图片大小
     */
    private void startPhotoZoom(Uri uri) {
        if (uri != null) {
            // The crop is square (aspect 1:1) at 120×120 px. Because return-data is false, the
            // image is written to EXTRA_OUTPUT instead of being returned in the Intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 120);
            intent.putExtra("outputY", 120);

            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily and reused, and onActivityResult calls it through
        // mPresenter.
        if (mPresenter == null) {
            mPresenter = new MineInfoPresenter(this, this);
        }
        return mPresenter;
    }
}
