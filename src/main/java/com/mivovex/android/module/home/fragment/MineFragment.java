/*
 * Shows the user's profile page: name, membership, points, role label, avatar, counts of
 * purchases, vouchers and favourites, and sign-in state, and sends taps to the matching screens.
 * In bindData the cached user from UserOperation fills the header at once. MinePresenter then
 * refreshes it through bindUserData, bindNumberData and bindSignData, and bindUserData also writes
 * the fresh user back to the cache. userEntity is shared by these callbacks and onClick. Data is
 * requested again whenever the page becomes visible, via onResume or onHiddenChanged, and a
 * successful sign-in can reschedule a SignService reminder.
 */
package com.mivovex.android.module.home.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.CommOperation;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.FragmentMineBinding;
import com.mivovex.android.module.courses.activity.AlreadyBuyActivity;
import com.mivovex.android.module.home.presenter.MinePresenter;
import com.mivovex.android.module.home.view.IMineView;
import com.mivovex.android.module.mine.activity.AppSettingActivity;
import com.mivovex.android.module.mine.activity.ChooseRoleActivity;
import com.mivovex.android.module.mine.activity.CollectionListActivity;
import com.mivovex.android.module.mine.activity.MineInfoActivity;
import com.mivovex.android.module.mine.activity.MyAccountActivity;
import com.mivovex.android.module.mine.activity.MyClassActivity;
import com.mivovex.android.module.mine.activity.MyVipActivity;
import com.mivovex.android.module.mine.activity.ScoreListActivity;
import com.mivovex.android.module.mine.activity.SuggestionActivity;
import com.mivovex.android.module.mine.activity.SystemMsgActivity;
import com.mivovex.android.module.mine.activity.VoucherListActivity;
import com.mivovex.android.module.mine.signservice.AlarmOperator;
import com.mivovex.android.module.mine.signservice.SignService;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.common_entity.CommCacheBean;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.model.user.SignData;
import com.mivovex.model.user.UserData;
import com.mivovex.model.user.UserEntity;
import com.mivovex.utils.ext.StringUtils;

import java.util.Calendar;

public class MineFragment extends BasicFragment implements IMineView {

    /**
     * Inflated in initView. Every view access goes through this binding.
     */
    private FragmentMineBinding mBinding;
    private MinePresenter mPresenter;
    private PdcShareDialog mShareDialog;
    /**
     * Starts as the cached user and is replaced by each bindUserData. It stays null until one of
     * them supplies a user, which onClick checks.
     */
    UserEntity userEntity;
    private ClassMagFragment mClassFragment;
    @Override
    public View initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_mine, null, false);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, data is refreshed only when the page is visible and the user is really logged
        // in. onHiddenChanged refreshes on show without the login check.
        if(!isHidden()&&UserOperation.getInstance().isRealLogin()){
            mPresenter.getUserInfo();
            mPresenter.getMineNumData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            mPresenter.getUserInfo();
            mPresenter.getMineNumData();
        }
    }

    @Override
    public void bindData() {
        // The sign status request is posted on the calling thread's looper to run about 500 ms
        // later, unlike the other requests below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getSignInfo();
            }
        },500);

        // The unread dot starts hidden. onUpdateMsgDot shows it, and opening the messages hides it
        // again.
        mBinding.viewDot.setCircleColor(0xFFEE5A0A);
        mBinding.viewDot.setVisibility(View.GONE);
        // This default text stays when there is no cached user or the user is not a member. It is
        // overwritten below only when vip is 1.
        mBinding.tvMembertime.setText("您还没有开通会员");
        userEntity = UserOperation.getInstance().getUserInfo();
        if(userEntity!=null) {
            // The nickname is shown, or the phone number when the nickname is empty.
            mBinding.tvName.setText(StringUtils.isEmpty(userEntity.getNickName()) ? userEntity.getPhone() : userEntity.getNickName());
            if (userEntity.getVip() == 1){
                mBinding.tvMembertime.setText("会员"+userEntity.getVipTimeStr()+"到期");
                mBinding.tvName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.action_btn),null,null,null);
            }else{
                mBinding.tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

            mBinding.tvScore.setText(userEntity.getIntegral()+"");
            // utype 0 hides the role label, and 1, 2 and 3 set its text. Any other value leaves
            // the label unchanged.
            switch (userEntity.getUtype()){
                case 0:{
                    mBinding.tvRolename.setVisibility(View.GONE);
                    break;
                }
                case 1:{
                    mBinding.tvRolename.setText("教师");
                        break;
                }
                case 2:{
                    mBinding.tvRolename.setText("家长");
                        break;
                }
                case 3:{
                    mBinding.tvRolename.setText("学生");
                        break;
                }
            }
            FrescoUtils.showThumb(userEntity.getHeadImage(),mBinding.imgHeader);
        }


        // Counts and user info are requested whether or not a cached user exists. Their callbacks
        // overwrite the header.
        mPresenter.getMineNumData();

        mPresenter.getUserInfo();
        mShareDialog = new PdcShareDialog(getContext());
        mBinding.tvMyBanji.setOnClickListener(new View.OnClickListener() {
            // RequiresApi only informs lint. It does not guard the call at runtime.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                MyClassActivity.startMe(getContext());
            }
        });
   }

    @Override
    public void onClick(View v) {
        super.onClick(v);
         switch (v.getId()){
             case R.id.ly_buy:{
                 AlreadyBuyActivity.startMe(getContext());
                 break;
             }
             case R.id.img_msg:{
                 mBinding.viewDot.setVisibility(View.GONE);
                 SystemMsgActivity.startMe(getContext());
                 break;
             }
             case R.id.ly_voucher:{
                 VoucherListActivity.startMe(getActivity(), 0, "");
                 break;
             }
             case R.id.ly_score:{
                // userEntity may still be null if no user is cached and bindUserData has not yet
                // run; this case, tv_account and the header cases then ignore the click.
                if(userEntity!=null) ScoreListActivity.startMe(getActivity(), userEntity.getIntegral() + "");
                 break;
             }
             case R.id.tv_vip:{
                 MyVipActivity.startMeResult(getActivity());
                 break;
             }
             case R.id.ly_collection:{
                 CollectionListActivity.startMe(getContext());
                 break;
             }
             case R.id.tv_chooserole:{
                 ChooseRoleActivity.startMe(getContext(),2);
                 break;
             }
             case R.id.tv_account:{
                 if(userEntity!=null) MyAccountActivity.startMe(getContext(),userEntity.getAmount());
                 break;
             }
             case R.id.img_setting:{
                 AppSettingActivity.startMe(getActivity());
                 break;
             }
             case R.id.tv_name:
             case R.id.img_header:{
                 if(userEntity!=null) MineInfoActivity.startMe(getActivity(),userEntity);
                 break;
             }
             case R.id.rv_headbottom:{
                 if(userEntity!=null){
                     // Title and content come from userEntity. The icon and the invite code used
                     // to build the invite link come from UserOperation.
                     mShareDialog.share(getActivity(),userEntity.getShareTitle(),userEntity.getShareContent(),
                             UserOperation.getInstance().getUserIcon(),"",
                             "https://api.invite.example:8443/user/invite_user.do?code="+ UserOperation.getInstance().getInviteCode(),null);
                 }
                 break;
             }
             case R.id.iv_sign:{
                 // A successful sign-in comes back through signSuccess.
                 mPresenter.sign();
                 break;
             }
             case R.id.tv_suggestion:{
                 SuggestionActivity.startMe(getActivity());
                 break;
             }
         }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs activity results passed to it to finish share flows started from this
        // page.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setListener() {
         // These are the ids handled in onClick. tv_my_banji gets its own listener in bindData.
         mBinding.tvName.setOnClickListener(this);
         mBinding.imgMsg.setOnClickListener(this);
         mBinding.lyBuy.setOnClickListener(this);
         mBinding.lyVoucher.setOnClickListener(this);
          mBinding.lyScore.setOnClickListener(this);
         mBinding.lyCollection.setOnClickListener(this);
          mBinding.tvChooserole.setOnClickListener(this);
         mBinding.tvVip.setOnClickListener(this);
          mBinding.tvAccount.setOnClickListener(this);
          mBinding.imgSetting.setOnClickListener(this);
          mBinding.imgHeader.setOnClickListener(this);
          mBinding.rvHeadbottom.setOnClickListener(this);
          mBinding.ivSign.setOnClickListener(this);
          mBinding.tvSuggestion.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter=new MinePresenter(getContext(),this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void bindNumberData(UserData data) {
        mBinding.tvBuy.setText(data.getData().getPayedAmount());
        mBinding.tvVoudher.setText(data.getData().getCouponAmount());
        mBinding.tvCollection.setText(data.getData().getCollectAmount());
    }

    @Override
    public void bindUserData(UserData data) {

            // The fresh user replaces the field and is written to the cache together with its vip
            // flag, so the next bindData starts from it.
            userEntity =data.getData();
            UserOperation.getInstance().setUserInfo(data.getData());
            UserOperation.getInstance().setVip(data.getData().getVip());
            mBinding.tvName.setText(StringUtils.isEmpty(userEntity.getNickName())?userEntity.getPhone():userEntity.getNickName());
            if (userEntity.getVip() == 1){
                mBinding.tvMembertime.setText("会员"+userEntity.getVipTimeStr()+"到期");
                // The member text is made visible here. The else branch changes neither its text
                // nor its visibility.
                mBinding.tvMembertime.setVisibility(View.VISIBLE);
                mBinding.tvName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.action_btn),null,null,null);
            }else{
                mBinding.tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            mBinding.tvScore.setText(userEntity.getIntegral()+"");
            switch (userEntity.getUtype()){
                case 0:{
                    mBinding.tvRolename.setVisibility(View.GONE);
                    break;
                }
                case 1:{
                    mBinding.tvRolename.setText("教师");
                    break;
                }
                case 2:{
                    mBinding.tvRolename.setText("家长");
                    break;
                }
                case 3:{
                    mBinding.tvRolename.setText("学生");
                    break;
                }
            }
            FrescoUtils.showThumb(userEntity.getHeadImage(),mBinding.imgHeader);

    }

    @Override
    public void onUpdateSplashCache(SplashImageData data) {
        // Shows the name of the first splash entry as a toast.
        showToast(data.getData().get(0).getName());
    }

    @Override
    public void onUpdateMsgDot(int unread) {
        // Only the value 1 shows the dot. Any other value leaves it as it was.
        if(unread==1){
            mBinding.viewDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindSignData(SignData data) {
        // A sign value of 1 shows "已签". Any other value shows the "签到" prompt.
        if(data.getData().getSign()==1){
            mBinding.tvSign.setText("已签");
        }else{
            mBinding.tvSign.setText("签到");
        }
    }

    @Override
    public void signSuccess() {
        mBinding.tvSign.setText("已签");
        // 开启了签到提醒时, 从这次签到起24小时后再提醒
        CommCacheBean bean = CommOperation.getInstance().getCacheInfo();
        // The alarm is set only when cache info exists and reminders are on.
        // Calendar.getInstance() passes the current time as its base.
        if (bean != null && bean.isSignWarn()) {
            AlarmOperator.setAlarm(getContext(), new Intent(getContext(), SignService.class), SignService.NOTIFICATIONID, Calendar.getInstance());
        }
    }

}
