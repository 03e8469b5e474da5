/*
 * Shows results for one keyword in three tabs, each a SearchResultFragment built with the key and
 * a type of position + 1. Tapping the search box reopens GlobalSearchActivity for a result. A
 * returned key replaces the displayed one and is posted on EventBus under the "refredata" tag,
 * while fragments already created keep the key they were built with.
 */
package com.mivovex.android.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.MyFragmentPagerAdapter;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivitySearchResultBinding;
import com.mivovex.android.module.common.fragment.SearchResultFragment;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.androideventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GlobalSearchResultActivity extends BasicActivity
{
    private String mStrKey;


    ActivitySearchResultBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mBinding is assigned here, before getDataFromIntent writes the key into its search box.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_search_result, null, false);
        setContent(mBinding.getRoot());

    }

    @Override
    public void initView()
    {
        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager());
        mBinding.vpData.setAdapter(mAdapter);
        mBinding.tab.setmTabPaddingBottom(UIHelper.dip2px(8));
        mBinding.tab.setIndicatorWidthEqualTitle(true);
        mBinding.tab.setViewPager(mBinding.vpData);

    }

    @Override
    public void getDataFromIntent(Intent intent)
    {
        // The extra name must match the one written by startMe; the key stays null if it is
        // absent.
        mStrKey = intent.getStringExtra("searchKey");

        mBinding.tvGlobalSearch.setText(mStrKey);

    }

    @Override
    public void bindData()
    {

    }

    @Override
    public void setListener()
    {
        mBinding.tvGlobalSearch.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.tv_cancel:

                onBackPressed();

                break;
            case R.id.tv_global_search:

                // Started for a result so the new keyword comes back through onActivityResult.
                GlobalSearchActivity.startMe(this, 0x111);

                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter()
    {
        return null;
    }

    public static void startMe(Context context, String searchKey)
    {
        Intent intent = new Intent(context, GlobalSearchResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked; any OK result replaces the keyword with its "key"
        // extra.
        if (resultCode == RESULT_OK) {
            mStrKey = data.getStringExtra("key");

            mBinding.tvGlobalSearch.setText(mStrKey);
            EventBus.getDefault().post(mStrKey, "refredata");

        }

    }


    class MyAdapter extends MyFragmentPagerAdapter
    {
        List<String> mTabTitles;

        public MyAdapter(FragmentManager fm)
        {

            super(fm);
            // The three titles fix the tab count through getCount and the tab order used by
            // getItem.
            this.mTabTitles = new ArrayList<>();
            this.mTabTitles.add("课程");
            this.mTabTitles.add("文章");
            this.mTabTitles.add("教案");
        }

        @Override
        public int getCount()
        {
            return mTabTitles.size();
        }


        @Override
        public CharSequence getPageTitle(int position)
        {
            return mTabTitles.get(position);
        }

        private long baseId = 0;


        /**
         * POSITION_NONE makes the pager drop and recreate every page whenever notifyDataSetChanged
         * is called.
         */
        @Override
        public int getItemPosition(Object object)
        {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * baseId stays 0 here, so item ids equal positions 0, 1 and 2.
         */
        @Override
        public long getItemId(int position)
        {
            // give an ID different from position when position has been changed
            return baseId + position;
        }

        @Override
        public Fragment getItem(int position)
        {


            // Tabs 0, 1 and 2 map to search types 1, 2 and 3; mStrKey is read at the moment the
            // page is first built.
            return SearchResultFragment.getInstance(mStrKey, position + 1);

        }
    }
}
