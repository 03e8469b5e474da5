/*
 * Launch screen that may show a cached splash advert, then routes to role selection or the main
 * screen after a countdown. bindData reads the cached SplashImage through PreparationOperation and
 * checks asynchronously whether its image is cached. If it is, the advert shows with a 3.1-second
 * countdown; otherwise a 1-second one runs. The CountDownTimer in mTimer is shared by the tap
 * handlers, which cancel it before navigating, and by onDestroy. The presenter is created lazily
 * in getPresenter and must exist before initView calls getCacheSetting.
 */
package com.mivovex.android.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.PreparationOperation;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.module.frame.activity.MainActivity;
import com.mivovex.android.module.home.presenter.SplashPresenter;
import com.mivovex.android.module.mine.activity.ChooseRoleActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.Utils;
import com.mivovex.model.common_entity.SplashImageData;

/**
 * 启动页
 */
public class SplashActivity extends BasicActivity {

    private SimpleDraweeView mAdvertImage;
    private TextView mTvTime;
    private FrameLayout mFrameArea;
    /**
     * When true, both the timer and the skip area route through goGuide instead of goHome.
     */
    private boolean mIsFirst;


    private SplashPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_splash);
    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public void initView() {
        mAdvertImage = (SimpleDraweeView) findViewById(R.id.advert_image);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mFrameArea = (FrameLayout) findViewById(R.id.frame_area);
        mPresenter.getCacheSetting();
    }

    @Override
    public void bindData() {
        if (!mIsFirst) {
            final PreparationOperation operation = new PreparationOperation();
            final SplashImageData.SplashImage bean = operation.getFromCacheWithoutKey();
            // A missing bean or an empty image name skips the advert and uses the short 1-second
            // wait.
            if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                String picUrl = bean.getName();
                // The timer starts from inside this callback, so navigation waits until the cache
                // check answers.
                Utils.hasAsyCache(picUrl, new Utils.IHasCache() {
                    @Override
                    public void hasCache(boolean hasCache) {
                        if (hasCache) {
                            FrescoUtils.showThumb(bean.getName(), mAdvertImage
                                    , UIHelper.getDisplayWidth()
                                    , UIHelper.getDisplayHeight());
                            mAdvertImage.setTag(bean);
                            mFrameArea.setVisibility(View.VISIBLE);
                            mTvTime.setVisibility(View.VISIBLE);
                            mAdvertImage.setVisibility(View.VISIBLE);
                            start(3100);
                        } else {
                            start(1000);
                        }
                    }
                });
            } else {
                start(1000);
            }
        } else {
            start(1000);
        }
    }

    @Override
    public void setListener() {
        mAdvertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the advert cuts the countdown short and opens MainActivity with argument
                // 1, whatever the login state.
                mTimer.cancel();
                MainActivity.startMe(SplashActivity.this, 1);
                finish();
            }
        });
        mFrameArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimer.cancel();
                if (!mIsFirst) {
                    goHome();
                } else {
                    goGuide();
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SplashPresenter(this, this);
        }
        return mPresenter;
    }


    /**
     * A user who is not logged in, or is logged in with user type 0, goes to ChooseRoleActivity;
     * any other type opens MainActivity. The fade transition is applied before finish.
     */
    protected void goHome() {
        if (!UserOperation.getInstance().isUserLogin()) {
            ChooseRoleActivity.startMe(SplashActivity.this, 1);
        } else {
            if (UserOperation.getInstance().getUserType() == 0) {
                ChooseRoleActivity.startMe(SplashActivity.this, 1);
            } else {
                MainActivity.startMe(SplashActivity.this);
            }
        }
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }

    protected void goGuide() {
        MainActivity.startMe(SplashActivity.this);
        finish();
    }

    CountDownTimer mTimer;

    public void start(long delayTime) {
        mTimer = new CountDownTimer(delayTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 3100 ms, ticks arrive near 3100, 2100 and 1100 ms left, giving 4,
                // 3 and 2 seconds; onFinish then writes 1.
                mTvTime.setText((millisUntilFinished / 1000 + 1) + "秒跳过");
            }

            @Override
            public void onFinish() {
                mTvTime.setText("1秒跳过");
                if (!mIsFirst) {
                    goHome();
                } else {
                    goGuide();
                }
            }
        };
        mTimer.start();
    }

    @Override
    public void networkChange(boolean isConnected) {
        hideTopTipView();
    }

    @Override
    protected void onDestroy() {
        // mTimer stays null until start runs, for example while the cache check is still pending.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}
