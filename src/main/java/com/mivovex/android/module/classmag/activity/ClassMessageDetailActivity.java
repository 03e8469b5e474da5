/*
 * Shows who has and has not seen one class notice as a two-slice pie chart of read against unread
 * counts, plus the two counts as text and a list of users. The presenter loads the statistics for
 * the class, source and type ids and answers through bindStatisticsData. Tapping a user asks the
 * presenter for a message, and when it answers through sendMsg, the message goes to that user's
 * phone. The warn button is shown only when the logged-in user's id matches the uid extra, and it
 * calls the presenter's warn.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityClassmsgdetailBinding;
import com.mivovex.android.module.classmag.adapter.ClassMsgStatisticsAdaper;
import com.mivovex.android.module.classmag.presenter.ClassMessageDetailPresenter;
import com.mivovex.android.module.classmag.view.IMessageStatisticsView;
import com.mivovex.model.classlearn.ClassMsgStatisticsData;
import com.mivovex.utils.ext.AppTools;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

public class ClassMessageDetailActivity extends BasicActivity implements IMessageStatisticsView {

    ActivityClassmsgdetailBinding mBinding;
    String cid, sid, type, uid;

    /**
     * All four ids are passed as strings; uid is only compared with the logged-in user's id.
     */
    public static void startMe(Context context, String classid, String sourceId, String type, String uid) {
        Intent intent = new Intent(context, ClassMessageDetailActivity.class);
        intent.putExtra("classid", classid);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_classmsgdetail, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        cid = intent.getStringExtra("classid");
        sid = intent.getStringExtra("sourceId");
        type = intent.getStringExtra("type");
        uid = intent.getStringExtra("uid");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("通知详情");
        if (UserOperation.getInstance().getUserId().equals(uid)) {
            mBinding.tvWarn.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvWarn.setVisibility(View.GONE);
        }
        // Results arrive in bindStatisticsData.
        mPresenter.getStatisticsData(cid, sid, type);
    }

    private void prepareDataAnimation() {
        for (SliceValue value : data.getValues()) {
            // Each target is random in the range 15 to just under 45.
            value.setTarget((float) Math.random() * 30 + 15);
        }
    }

    /**
     * Builds the pie from two slices, read first and unread second, each with its own fixed color
     * and no labels or center circle, and puts it on the chart.
     */
    private void generateData(float valueRead, float valueUnread) {

        List<SliceValue> values = new ArrayList<SliceValue>();

        SliceValue sliceValue = new SliceValue(valueRead, Color.parseColor("#33a7f9"));
        values.add(sliceValue);

        SliceValue sliceValue1 = new SliceValue(valueUnread, Color.parseColor("#fcc42f"));
        values.add(sliceValue1);
        data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);

        // Spacing is drawn only between two visible slices; with one count zero, as in read 5 and
        // unread 0, the single slice fills the circle with no gap.
        if (valueRead != 0 && valueUnread != 0) {
            data.setSlicesSpacing(6);
        } else {
            data.setSlicesSpacing(0);
        }
        // Rotation and value selection are turned off, so the chart is display only.
        mBinding.chart.setViewportCalculationEnabled(true);
        mBinding.chart.setChartRotationEnabled(false);
        mBinding.chart.setPieChartData(data);
        mBinding.chart.setValueSelectionEnabled(false);
    }

    @Override
    public void setListener() {
        mBinding.tvWarn.setOnClickListener(this);
        mBinding.lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored before the request so sendMsg later looks up the same row.
                ClassMessageDetailActivity.this.position = position;
                mPresenter.sendMsg(cid, sid, type);

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) mPresenter = new ClassMessageDetailPresenter(this, this);
        return mPresenter;
    }

    private ClassMessageDetailPresenter mPresenter;
    private PieChartData data;


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_warn:
                mPresenter.warn(cid, sid, type);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getStatisticsData(cid, sid, type);
    }

    @Override
    public void bindStatisticsData(ClassMsgStatisticsData.ClassMsgStatisticsBean bean) {
        // With both counts 0 both slices would be zero and the pie empty; an unread value of 1
        // draws a full unread circle instead.
        if (bean.getJoinAmount() == 0 && bean.getNeedAmount() == 0) {
            generateData(bean.getJoinAmount(), 1f);
        } else {
            generateData(bean.getJoinAmount(), bean.getNeedAmount());
        }

        mBinding.chart.startDataAnimation();
        mBinding.tvSeenum.setText(bean.getJoinAmount() + "人已查看");
        mBinding.tvNotseenum.setText(bean.getNeedAmount() + "人未查看");

        // A new adapter for each result replaces the list contents.
        adaper = new ClassMsgStatisticsAdaper(this, bean.getUsers(), R.layout.item_msgstatistics);
        mBinding.lvData.setAdapter(adaper);


    }

    ClassMsgStatisticsAdaper adaper;

    int position = 0;

    @Override
    public void sendMsg(String text) {
        // Called by the presenter after a row tap; position holds the row tapped last, or 0 before
        // any tap.
        AppTools.sendMessage(this, adaper.getItem(position).getPhone(), text);
    }
}
