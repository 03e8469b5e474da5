/*
 * Lets the user pick one of their files from an expandable list grouped by folder, and returns it
 * to the caller with RESULT_OK under the Serializable extra "data". The presenter's result arrives
 * in bindClassData, which replaces dataList and builds a new adapter over it. Tapping a child row
 * returns that folder's file at once. A RESULT_OK with data from any screen started here, such as
 * the search screen, is passed on to this activity's caller under the same "data" key.
 */
package com.mivovex.android.module.notification.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.module.notification.adapter.MineFileAdapter;
import com.mivovex.android.module.notification.presenter.MineFileSelectPresenter;
import com.mivovex.android.module.notification.view.IMineFileListView;
import com.mivovex.model.file.FileListData;

import java.util.ArrayList;
import java.util.List;

public class FileChooseActivity extends BasicActivity implements IMineFileListView {
    public static void startMeResult(Activity activity,int requestcode) {
        Intent intent = new Intent(activity, FileChooseActivity.class);
        activity.startActivityForResult(intent,requestcode);
    }

    ExpandableListView mExpanLv;
    /**
     * The reference is replaced in bindClassData, and child taps look up files in whichever list
     * is current.
     */
    List<FileListData.FileItem> dataList= new ArrayList<>();
    MineFileAdapter adaper;
    TextView topTv;
    MineFileSelectPresenter mPresenter;
    LinearLayout lySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_filelist_mine_select);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
    }

    @Override
    public void initView() {
        mExpanLv = (ExpandableListView) findViewById(R.id.exlistview);
        lySearch  = (LinearLayout) findViewById(R.id.ly_search);
        setAttrForListView();
    }

    private void setAttrForListView() {
        // Removes dividers, the group arrow, the press highlight, overscroll glow and the vertical
        // scrollbar.
        mExpanLv.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mExpanLv.setDividerHeight(0);
        mExpanLv.setGroupIndicator(null);
        mExpanLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mExpanLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mExpanLv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mExpanLv.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void bindData() {
        setTitle("选择文件");
        mPresenter.getSendClass();
    }

    @Override
    public void setListener() {
        lySearch.setOnClickListener(this);

        mExpanLv.setGroupIndicator(null);
        mExpanLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });


        mExpanLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list handle the tap itself and expand or collapse the
                // group.
                return false;
            }
        });

        mExpanLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index the same dataList the adapter was built from.
                FileListData.FileItem fileItem = dataList.get(groupPosition).getMyFiles().get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("data",fileItem);
                setResult(RESULT_OK,intent);
                finish();
                // The result is set and the activity finishes before the click returns.
                return false;
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter = new MineFileSelectPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ly_search:
                //跳转到搜索界面
                FileChooseSearchActivity.startMe(this);
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getSendClass();
    }

    @Override
    public void onLoadError() {
        // Unlike the other screens, the error screen is shown on every load error, even when data
        // is already shown.
        onNetworkError();
    }


    @Override
    public void bindClassData(FileListData data) {
        // A new list reference needs a new adapter, because the old adapter would still hold the
        // previous list.
        dataList = data.getData();
        adaper = new MineFileAdapter(this, dataList, mExpanLv);
        mExpanLv.setAdapter(adaper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            if (data!=null){
                Intent intent = new Intent();
                // Passes the picked item on under the same "data" key that a child tap uses, so
                // the caller reads both cases the same way.
                intent.putExtra("data",(FileListData.FileItem) data.getSerializableExtra("data"));
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    }


}
