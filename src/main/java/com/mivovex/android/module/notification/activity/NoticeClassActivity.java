/*
 * Lets the user pick recipients for a notice from an expandable list of classes and their members,
 * loaded by NoticeClassPresenter. Tapping a member toggles it and recomputes its class's selected
 * flag through the adapter. The top-right confirm button collects the adapter's selected classes
 * and returns them to the caller as a Serializable extra named "data" with RESULT_OK.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.notification.adapter.NoticeClassAdapter;
import com.mivovex.android.module.notification.presenter.NoticeClassData;
import com.mivovex.android.module.notification.presenter.NoticeClassPresenter;
import com.mivovex.android.module.notification.view.IClassNoticeView;
import com.mivovex.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级 activity
 */

public class NoticeClassActivity extends BasicActivity implements IClassNoticeView {

    NoticeClassPresenter mPresenter;
    TextView topTv;
    ExpandableListView mExpanLv;
    NoticeClassAdapter adaper;

    /**
     * 0x101 is 257; callers match it in onActivityResult to read the chosen classes.
     */
    public static final int REQUEST_CODE_CHOOSECLASS = 0x101;

    List<NoticeClassData.NoticeClass> dataList = new ArrayList<>();

    public static void startMeResult(Activity context) {
        Intent intent = new Intent(context, NoticeClassActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE_CHOOSECLASS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_notice_class);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {
        topTv = getTopRightTv();
        topTv.setVisibility(View.VISIBLE);
        topTv.setText("确定");
        topTv.setTextColor(Color.parseColor("#3b3b40"));
        mExpanLv = (ExpandableListView) findViewById(R.id.exlistview);
    }

    @Override
    public void bindData() {
        setTitle("发送班级");
        mPresenter.getSendClass();
    }

    @Override
    public void setListener() {
        topTv.setOnClickListener(this);
        mExpanLv.setGroupIndicator(null);//去掉原生默认箭头

        //父条目展开监听
        mExpanLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        //父条目点击监听
        mExpanLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });

        mExpanLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                //点击了
                NoticeClassData.ClassUser user = dataList.get(groupPosition).getClassUsers().get(childPosition);
                user.setSelect(!user.isSelect());
                // The class flag is derived from its members after each toggle rather than toggled
                // on its own.
                dataList.get(groupPosition).setSelect(adaper.groupOneSelect(groupPosition));
                adaper.notifyDataSetChanged();
                // Returning false leaves the tap to the list's default handling after the state
                // change.
                return false;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NoticeClassPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_topright:
                // Before data has loaded there is no adapter, so an empty list is used and the
                // toast path is taken.
                List<NoticeClassData.NoticeClass> selectClass = adaper == null
                        ? new ArrayList<NoticeClassData.NoticeClass>() : adaper.getSelectData();
                if (ListUtils.isEmpty(selectClass)) {
                    showToast("未选择任何班级");
                    return;
                }
                Intent intent = new Intent();
                // Passed as one Serializable extra, so the list and its NoticeClass elements must
                // be serializable for the result to reach the caller.
                intent.putExtra("data", (Serializable) selectClass);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getSendClass();
    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    @Override
    public void bindClassData(NoticeClassData data) {
        // Takes the response's list and builds a new adapter over it, so each reload, including a
        // retry after an error, starts from the selection state in that response.
        dataList = data.getData();
        adaper = new NoticeClassAdapter(this, dataList, mExpanLv);
        mExpanLv.setAdapter(adaper);
    }
}
