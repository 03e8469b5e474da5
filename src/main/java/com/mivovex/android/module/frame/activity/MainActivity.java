/*
 * Hosts five tab fragments in one container and switches among them from the bottom tab bar, where
 * each child's index is its tab index. Each fragment is created the first time its tab is selected
 * and is later only hidden or shown, while mTab tracks the visible one. On bind it selects the
 * starting tab from the intent and asks the presenter for a version check and the splash image.
 * The presenter answers through onShowUpdateDialog, onUpdateSplashCache and onChooseRole. Picking
 * the add tab also opens HomeAddDialog.
 */
package com.mivovex.android.module.frame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.PreparationOperation;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.frame.presenter.MainPresenter;
import com.mivovex.android.module.frame.view.IMainView;
import com.mivovex.android.module.frame.widget.HomeAddDialog;
import com.mivovex.android.module.home.fragment.AddFragment;
import com.mivovex.android.module.home.fragment.ClassMagFragment;
import com.mivovex.android.module.home.fragment.HomeFragment;
import com.mivovex.android.module.home.fragment.LearnFragment;
import com.mivovex.android.module.home.fragment.MineFragment;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.android.service.DownloadService;
import com.mivovex.model.common_entity.SplashImageData;
import com.mivovex.model.common_entity.VersionBean;

/**
 * 主页面: 底部标签切换首页、发现、发布、学习、我的; 发布标签还会弹出 HomeAddDialog。
 * 进入时检查版本并更新开屏广告缓存。
 */
public class MainActivity extends BasicActivity implements IMainView {

    public static final int TAB_ADD = 2;

    private MainPresenter mPresenter;
    private LinearLayout mLyTabs;
    // 各标签页, 第一次选中时创建, 之后隐藏/显示
    private final Fragment[] mFragments = new Fragment[5];
    /**
     * -1 means no tab is shown yet, so the first showTab hides nothing.
     */
    private int mTab = -1;
    private int mStartTab;

    public static void startMe(Context context) {
        startMe(context, 0);
    }

    /**
     * @param tab 打开时选中的标签
     */
    public static void startMe(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // Read back in getDataFromIntent, unless the isSign extra forces tab 4.
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_main);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // 签到提醒(SignService)打开时选中"我的", 签到在那里
        mStartTab = intent.getBooleanExtra("isSign", false) ? 4 : intent.getIntExtra("tab", 0);
    }

    @Override
    public void initView() {
        mLyTabs = (LinearLayout) findViewById(R.id.ly_main_tabs);
    }

    @Override
    public void bindData() {
        showTab(mStartTab);
        mPresenter.versionUpdate();
        mPresenter.getSplashImage();
    }

    @Override
    public void setListener() {
        // Every child of the tab bar gets this activity as its listener, so onClick can map a view
        // back to its tab with indexOfChild.
        for (int i = 0; i < mLyTabs.getChildCount(); i++) {
            mLyTabs.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int index = mLyTabs.indexOfChild(view);
        showTab(index);
        // The dialog opens on every tap of the add tab, even when showTab returned early because
        // that tab was already showing.
        if (index == TAB_ADD) {
            new HomeAddDialog(this).show();
        }
    }

    private void showTab(int index) {
        // Reselecting the current tab does nothing, so no transaction is built.
        if (index == mTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped when mTab is -1, both at startup and after onChooseRole.
        if (mTab >= 0) {
            transaction.hide(mFragments[mTab]);
            mLyTabs.getChildAt(mTab).setSelected(false);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_content, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // the cost is that this change is not kept in the saved state.
        transaction.commitAllowingStateLoss();
        mLyTabs.getChildAt(index).setSelected(true);
        mTab = index;
    }

    /**
     * Index 4 and any index not listed fall through to MineFragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ClassMagFragment();
            case TAB_ADD:
                return new AddFragment();
            case 3:
                return new LearnFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MainPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onUpdateSplashCache(SplashImageData.SplashImage data) {
        // A null splash calls onUpgrade on the store instead of saving anything. Otherwise the
        // splash is saved as JSON and its image is fetched by name.
        PreparationOperation operation = new PreparationOperation();
        if (data == null) {
            operation.onUpgrade();
        } else {
            // 图片先下载进 Fresco 的缓存, 下次启动页有缓存时才显示
            operation.setCacheWithoutKey(GsonUtils.parseToString(data));
            mPresenter.downLoad(data.getName());
        }
    }

    @Override
    public void onShowUpdateDialog(final VersionBean.VersionInfo versionInfo) {
        final TipDialog dialog = TipDialog.createTipDialog(this, "发现新版本 " + versionInfo.getVersionName(), versionInfo.getContent());
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sure button starts the download, by handing the APK URL to
                // DownloadService before it closes the dialog.
                Intent intent = new Intent(MainActivity.this, DownloadService.class);
                intent.putExtra("apk_url", versionInfo.getUrl());
                startService(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onChooseRole() {
        // 身份变了: 各页按新身份重新创建
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null) {
                transaction.remove(mFragments[i]);
                mFragments[i] = null;
            }
        }
        transaction.commitAllowingStateLoss();
        // Example: with tab 3 showing, all fragments are removed and nulled, and mTab becomes -1.
        // showTab(3) then does not return early, hides nothing and adds a fresh LearnFragment.
        int tab = mTab;
        mTab = -1;
        showTab(tab);
    }
}
