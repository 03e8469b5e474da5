/*
 * Shows one prepared item fetched by the id in the intent: its name, remark, thumbnail and a list
 * of images, filled in by bindPrepareData when PrepareDetailPresenter returns CoursesDetailData.
 * The send button opens an input dialog asking for an email address. After the checks pass, the
 * presenter is asked to mail the item with that id to the address. A failed load shows the network
 * error screen, and retrying fetches the same id again.
 */
package com.mivovex.android.module.courses.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityPreparedetailBinding;
import com.mivovex.android.dialog.InputDialog;
import com.mivovex.android.module.courses.adapter.PrepareDetailItemAdapter;
import com.mivovex.android.module.courses.presenter.PrepareDetailPresenter;
import com.mivovex.android.module.courses.view.IPrepareDetaillView;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrepareDetailActivity extends BasicActivity implements IPrepareDetaillView {
    ActivityPreparedetailBinding mBinding;
    private String id;
    private PrepareDetailPresenter mPresenter;
    /**
     * Replaced wholesale by bindPrepareData rather than filled in place.
     */
    List<CourseItem.ImageBean> dataList;
    PrepareDetailItemAdapter adapter;

    /**
     * Passes only the id extra, which getDataFromIntent reads back under the same key.
     */
    public static void startMeForResult(Context context, String id) {
        Intent mIntent = new Intent(context, PrepareDetailActivity.class);
        mIntent.putExtra("id", id);
        context.startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = new ArrayList<>();
        // Inflated with no parent and handed to setContent as a view, so the binding holds the
        // whole layout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_preparedetail, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        this.id = intent.getStringExtra("id");
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData() {
        // Uses the id read in getDataFromIntent; getPresenter must already have created
        // mPresenter.
        mPresenter.getInfo(id);
    }

    @Override
    public void setListener() {
        mBinding.tvSend.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PrepareDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                final InputDialog dialog = InputDialog.createTipDialog(this, "发送到邮箱", "请输入邮箱");
                dialog.setLeftBtnBackground(R.drawable.dialog_btn_left_selector_gray);
                dialog.setRightBtnBackground(R.drawable.dialog_btn_right_selector_maincolor);
                dialog.setLeftBtnTxtColor(Color.parseColor("#757580"));
                dialog.setRightBtnTxtColor(Color.parseColor("#ffffff"));
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty entry is ignored without a message; a non-empty one must pass
                        // StringUtils.isEmail before the vip check.
                        if (!StringUtils.isEmpty(dialog.getInputContent())) {
                            if (!StringUtils.isEmail(dialog.getInputContent())) {
                                showToast("请输入正确的邮箱");
                            } else {
                                // Only a vip value of 1 closes the dialog and sends; otherwise a
                                // toast is shown and the dialog stays open.
                                if (UserOperation.getInstance().getUserInfo().getVip() == 1) {
                                    dialog.dismiss();
                                    mPresenter.sendEmail(id, dialog.getInputContent());
                                } else showToast("您还不是会员");

                            }
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getInfo(id);
    }

    @Override
    public void onLoadError() {
        // Any load failure shows the network error screen, and reloadDataIfNetworkError then
        // requests the same id.
        onNetworkError();
    }

    @Override
    public void bindPrepareData(CoursesDetailData data) {
        mBinding.txtGoodName.setText(data.getData().getFileName());
        mBinding.tvSubtitle.setText(data.getData().getRemark());
        FrescoUtils.showThumb(data.getData().getImage(), mBinding.imgGood);
        // Each call builds a new adapter over the returned image list instead of updating the
        // previous one.
        dataList = data.getData().getImages();
        adapter = new PrepareDetailItemAdapter(this, R.layout.item_preparedetail, dataList);
        mBinding.lvPics.setAdapter(adapter);
    }
}
