/*
 * Lets the user pick a role by swiping a three-page, non-looping banner and tapping choose. The
 * current page index plus one is the role number. It is compared with the stored user type and, if
 * different, sent to ChooseRolePresenter. On success the returned type is broadcast through
 * EventManager. When the screen was opened from the splash flow, the main screen starts before
 * this one closes.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.mine.adapter.ChooseRoleHolderView;
import com.mivovex.android.module.mine.presenter.ChooseRolePresenter;
import com.mivovex.android.module.mine.view.IChooseView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.user.UserData;
import com.mivovex.utils.ext.MyDisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoleActivity extends BasicActivity implements View.OnClickListener, IChooseView {
    /**
     * Values for the "from" extra; only FROM_SPLASH changes behaviour in chooseSuccess.
     */
    public static final int FROM_SPLASH = 1;
    public static final int FROM_MINE = 2;
    private ConvenientBanner mBanner;
    private TextView mTvChoose;
    private int from ;

    public static void startMe(Context context, int from) {
        Intent i = new Intent(context, ChooseRoleActivity.class);
        i.putExtra("from",from);
        context.startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_chooserole);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
            super.getDataFromIntent(intent);
        // A missing extra gives 0, which matches neither constant, so chooseSuccess just finishes,
        // the same as FROM_MINE.
        from = intent.getIntExtra("from",0);
    }

    @Override
    public void initView() {
        mBanner = (ConvenientBanner)findViewById(R.id.banner);
        mTvChoose = (TextView) findViewById(R.id.tv_coose);
    }

    @Override
    public void bindData() {
        // Three entries give the banner three pages, one per role.
        List<String> list = new ArrayList<>();
        list.add("");
       list.add("");
        list.add("");
        // The side padding is screen width divided by 16 in pixels, converted to dp. For example,
        // 1080 px wide gives 67 px by integer division before conversion.
        mBanner.setPageClipPadding(UIHelper.px2dip(this, MyDisplayMetrics.getDisPlayMetrics().widthPixels / 16),0.75949365f);
        mBanner.setCanLoop(false);
        mBanner.setPages(new CBViewHolderCreator<ChooseRoleHolderView>() {
            @Override
            public ChooseRoleHolderView createHolder() {
                return new ChooseRoleHolderView();
            }
        }, list);
        mBanner.setManualPageable(true);
        mBanner.setcurrentitem(0);
    }

    @Override
    public void setListener() {
        mTvChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_coose:
                // Page 0 maps to role 1. For example, on the second page (index 1) a user whose
                // type is already 2 gets a toast and no request.
                if( UserOperation.getInstance().getUserType() ==  mBanner.getCurrentItem() + 1){
                    showToast("已是该身份，无需选择");
                }else{
                    mPresenter.chooseRole(mBanner.getCurrentItem() + 1);
                }
                break;
        }
    }

    private ChooseRolePresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new ChooseRolePresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void chooseSuccess(UserData data) {
        // The role broadcast is the one in the server response, not the page index.
        EventManager.chooseRole(data.getData().getUtype());
        if(from == FROM_SPLASH){
            MainActivity.startMe(this);
        }
        finish();
    }
}
