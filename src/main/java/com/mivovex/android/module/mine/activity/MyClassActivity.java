/*
 * Lists the user's classes on two tabs and offers join and create actions. Each of the two
 * SubClassFragment pages is paired by index with a title in mtitlelist, and SlidingTabLayout
 * follows the ViewPager. A plus button toggles the ly_pop popup, and its icon always reflects
 * whether the popup is open. Each action that leaves the popup closes it and resets the icon, so
 * it is closed when the user returns.
 */
package com.mivovex.android.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.classmag.activity.ClassSearchJoinActivity;
import com.mivovex.android.module.classmag.activity.CreateClassActivity;
import com.mivovex.android.module.home.fragment.SubClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:我的班级管理
 */
public class MyClassActivity extends BasicActivity implements View.OnClickListener {

    private ViewPager viewpager;
    private List<Fragment> mlist;
    private SlidingTabLayout st_class_tablayout;
    /**
     * The title order must match the order in which bindData adds fragments to mlist.
     */
    private String[] mtitlelist={"创建的班级","加入的班级"};
    private TextView tv_add;
    private TextView tv_create;
    private ImageView iv_class_fanhui;
    private ImageView ck_check;
    private RelativeLayout rv;
    private LinearLayout ly_pop;

    public static void startMe(Context mContext) {
        Intent intent = new Intent(mContext, MyClassActivity.class);
        mContext.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_myclass);
    }

    @Override
    public void initView() {
        ck_check=findViewById(R.id.ck_check);
        rv=findViewById(R.id.rv);
        viewpager=findViewById(R.id.viewpager);
        tv_add=findViewById(R.id.tv_add);
        tv_create=findViewById(R.id.tv_create);
        ly_pop=findViewById(R.id.ly_pop);
        iv_class_fanhui=findViewById(R.id.iv_class_fanhui);
        st_class_tablayout=findViewById(R.id.st_class_tablayout);

    }

    @Override
    public void bindData() {
        mlist=new ArrayList<>();
        mlist.add(SubClassFragment.getInstance(1));  //创建 1  加入 2
        mlist.add(SubClassFragment.getInstance(2));
        // Page i shows mlist.get(i) with the title mtitlelist[i].
        Adapter adapter=new Adapter(getSupportFragmentManager(),mlist,mtitlelist);
        viewpager.setAdapter(adapter);
        // The tab layout is bound only after the pager has its adapter, because it reads the page
        // count from that adapter.
        st_class_tablayout.setViewPager(viewpager,mtitlelist);
    }

    @Override
    public void setListener() {
        ck_check.setOnClickListener(this);
        rv.setOnClickListener(this);
        // Clicks on rv and viewpager reach onClick but fall to the default branch, so they do
        // nothing.
        viewpager.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_create.setOnClickListener(this);
        ly_pop.setOnClickListener(this);
        // The back image has its own listener, so it never goes through onClick.
        iv_class_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ck_check:
                // Visibility is flipped first and the icon is picked from the new state, so
                // ic_my_cha shows while the popup is open and ic_class_jia while it is closed.
                ly_pop.setVisibility(ly_pop.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                ck_check.setImageResource(ly_pop.getVisibility()==View.VISIBLE?R.drawable.ic_my_cha:R.drawable.ic_class_jia);
                break;
            case R.id.ly_pop:
                // Tapping the popup area itself closes it.
                ly_pop.setVisibility(View.GONE);
                ck_check.setImageResource(R.drawable.ic_class_jia);
                break;
            case R.id.tv_add:
                // The popup is closed right after launching the join screen, so it is not left
                // open on return.
                ClassSearchJoinActivity.startMeForResult(MyClassActivity.this);
                ly_pop.setVisibility(View.GONE);
                ck_check.setImageResource(R.drawable.ic_class_jia);
                break;
            case R.id.tv_create:
                CreateClassActivity.startMe(MyClassActivity.this);
                ly_pop.setVisibility(View.GONE);
                ck_check.setImageResource(R.drawable.ic_class_jia);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }



    /**
     * Holds the given fragment instances and hands them out by index. getCount uses the list size,
     * so the title array must have at least as many entries, or getPageTitle indexes past its end.
     */
    public class Adapter extends FragmentPagerAdapter {
        private List<Fragment> mlist;
        private String[] mtitlelist;
        public Adapter(FragmentManager fm,List<Fragment> list,String[] titlelist) {
            super(fm);
            this.mlist=list;
            this.mtitlelist=titlelist;
        }

        @Override
        public Fragment getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int i) {
            return mtitlelist[i];
        }
    }

}
