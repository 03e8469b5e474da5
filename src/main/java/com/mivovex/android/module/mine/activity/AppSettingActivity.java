/*
 * Settings screen showing the cache size, three persisted toggles (sign reminder, autoplay and
 * non-Wi-Fi use) and a logout button. bindData fills the checkboxes from the stored CommCacheBean
 * and shows logout only for a real login. Every toggle writes the whole bean back through
 * CommOperation, and the sign toggle also sets or cancels an alarm for SignService. Logout removes
 * the push alias, runs UserOperation.onUpgrade, keeps only the phone number in the stored user and
 * opens the login screen.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.CommOperation;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivitySettingBinding;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.mine.signservice.AlarmOperator;
import com.mivovex.android.module.mine.signservice.SignService;
import com.mivovex.android.receiver.JpushTagControler;
import com.mivovex.android.utils.DataCleanManager;
import com.mivovex.model.common_entity.CommCacheBean;
import com.mivovex.model.user.UserEntity;

import java.util.Calendar;

public class AppSettingActivity extends BasicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static void startMe(Context context) {
        Intent i = new Intent(context, AppSettingActivity.class);
        context.startActivity(i);

    }
    private ActivitySettingBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root view is then handed to the base class through
        // setContent.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_setting,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData()
    {
        setTitle("设置");
        // If the size lookup throws, the label keeps its layout text.
        try{
            mBinding.tvClearcache.setText(DataCleanManager.getTotalCacheSize(this));
        }catch (Exception e){
            e.printStackTrace();
        }
        // onCheckedChanged dereferences operation, so it depends on this assignment having run.
        operation = CommOperation.getInstance();
        if(UserOperation.getInstance().isRealLogin()){
            mBinding.btnCommit.setVisibility(View.VISIBLE);
        }else{
            mBinding.btnCommit.setVisibility(View.GONE);
        }
        CommCacheBean bean = operation.getCacheInfo();
        // With no stored bean, the checkboxes keep their layout defaults.
        if(bean != null){
            mBinding.cbAllowunwifi.setChecked(bean.isAllowUnwifi());
            mBinding.cbAutoplay.setChecked(bean.isAutoPlay());
            mBinding.cbSign.setChecked(bean.isSignWarn());
        }
    }

    @Override
    public void setListener() {
        mBinding.tvPersioninfo.setOnClickListener(this);
        mBinding.tvClearcache.setOnClickListener(this);
        mBinding.tvProblem.setOnClickListener(this);
        mBinding.tvAbout.setOnClickListener(this);
        mBinding.cbSign.setOnCheckedChangeListener(this);
        mBinding.cbAutoplay.setOnCheckedChangeListener(this);
        mBinding.cbAllowunwifi.setOnCheckedChangeListener(this);
        mBinding.btnCommit.setOnClickListener(this);
        mBinding.tvAbout.setOnClickListener(this);
        mBinding.tvPersioninfo.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The name is refreshed on every resume, so a change made on another screen shows when the
        // user returns here.
        mBinding.tvPersioninfo.setText(UserOperation.getInstance().getUserName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_problem:
                SuggestionActivity.startMe(this);
                break;
            case R.id.tv_about:
                ShowHtml5Activity.startMe(this,"关于我们","https://api.app.example:8443/user/about.do","",false,"");
                break;
            case R.id.tv_clearcache:
                try{
                    // The size is read again after clearing, so the label shows whatever remains.
                    DataCleanManager.clearAllCache(this);
                    showToast("已成功清除");
                    mBinding.tvClearcache.setText(DataCleanManager.getTotalCacheSize(this));
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.tv_persioninfo:
                MineInfoActivity.startMe(this,UserOperation.getInstance().getUserInfo());
                break;
            case R.id.btn_commit:
                final TipDialog dialog = new TipDialog(this);
                dialog.setTitle("");
                dialog.setMessage("确定退出账号？");
                dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
                dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone is read before onUpgrade runs. It is then written back alone in a
                    // fresh UserEntity, so after logout the stored user holds only the phone.
                    String phone = UserOperation.getInstance().getUserPhone();
                    // The alias is built from the current user id, so this must run before the
                    // user data is changed.
                    JpushTagControler.getInstance().removeTagAndAlias(AppSettingActivity.this, "uid_" + UserOperation.getInstance().getUserId());
                    UserOperation.getInstance().onUpgrade();
                    dialog.dismiss();
                    finish();
                    UserEntity userBean = new UserEntity();
                    userBean.setPhone(phone);
                    UserOperation.getInstance().setUserInfo(userBean);
                    LoginActivity.startMe(AppSettingActivity.this,1);
                }
            });
                dialog.show();
                break;
        }

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Set in bindData and used by onCheckedChanged.
     */
    CommOperation operation;
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A missing bean is replaced with a new one, so the first toggle still saves. Each case
        // writes the whole bean, so the other flags keep their stored values.
        CommCacheBean bean = operation.getCacheInfo();
        if(bean == null){
            bean = new CommCacheBean();
        }
        switch (compoundButton.getId()){
            case R.id.cb_sign:
                bean.setSignWarn(b);
                operation.setCacheInfo(bean);
                // 签到提醒: 开启时24小时后由闹钟启动SignService, 关闭时取消
                Intent sign = new Intent(this, SignService.class);
                // setAlarm and cancelAlarm get the same Intent target and the same
                // SignService.NOTIFICATIONID.
                if (b) {
                    AlarmOperator.setAlarm(this, sign, SignService.NOTIFICATIONID, Calendar.getInstance());
                } else {
                    AlarmOperator.cancelAlarm(this, sign, SignService.NOTIFICATIONID);
                }
                break;
            case R.id.cb_autoplay:
                bean.setAutoPlay(b);
                operation.setCacheInfo(bean);
                break;
            case R.id.cb_allowunwifi:
                bean.setAllowUnwifi(b);
                operation.setCacheInfo(bean);
                break;
        }
    }
}
