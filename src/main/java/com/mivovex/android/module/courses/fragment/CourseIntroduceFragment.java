/*
 * Course introduction tab. It reads the CoursesDetailData stored by getInstance and fills in the
 * name, description, learner count, both prices and the rating, and it offers a join-VIP button.
 * The button sends guests to login and signed-in users to the VIP page. A "tag_vip" EventBus event
 * hides the button.
 */
package com.mivovex.android.module.courses.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.FragmentCourseintroduceBinding;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.mine.activity.MyVipActivity;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.utils.ext.StringUtils;

public class CourseIntroduceFragment extends BasicFragment {
    FragmentCourseintroduceBinding mBinding;
    private CoursesDetailData detailData;

    /**
     * Stores the detail under "data", the key bindData reads back. An instance created any other
     * way has no arguments, and bindData would fail.
     */
    public static CourseIntroduceFragment getInstance(CoursesDetailData data) {
        CourseIntroduceFragment fragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView() {
        // Registered here and unregistered in onDestroy, so onVipSuccess can receive events while
        // the fragment exists.
        EventBus.getDefault().register(this);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_courseintroduce, null, false);

        return mBinding.getRoot();
    }

    @Override
    public void bindData() {
        detailData= (CoursesDetailData) getArguments().getSerializable("data");
        mBinding.tvName.setText(detailData.getData().getName());
        mBinding.tvIntroduce.setText(detailData.getData().getRemark());
        mBinding.tvLearning.setText(detailData.getData().getStudyAmount() + "人在学");
        mBinding.tvVipprice.setText(StringUtils.convertPriceSame(detailData.getData().getVipPrice() + "", "¥"));
        mBinding.tvNormalprice.setText(StringUtils.convertPriceSame(detailData.getData().getPrice() + "", "¥"));
        // The score string is parsed as a float, so "4.5" gives 4.5 stars, while a null or
        // non-numeric score throws.
        mBinding.rtbar.setRating(Float.parseFloat(detailData.getData().getScore()));

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_joinvip:
                // Guests open LoginActivity with mode 1; logged-in users open MyVipActivity
                // expecting a result.
                if (!UserOperation.getInstance().isRealLogin()) {
                    LoginActivity.startMe(getContext(), 1);
                } else {
                    MyVipActivity.startMeResult(getActivity());
                }
                break;
        }
    }

    @Override
    public void setListener() {
        mBinding.tvJoinvip.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the join button after a VIP purchase is posted with tag "tag_vip"; the String payload
     * is ignored.
     */
    @Subscriber(tag = "tag_vip")
    public void onVipSuccess(String msg) {
         mBinding.tvJoinvip.setVisibility(View.GONE);
    }
}
