/*
 * Lesson list tab. It shows the course videos from CoursesDetailData through CourseVideoAdaper and
 * highlights the playing one. A video can be played only if the course is paid for or that video
 * is free. Plays are reported to the host through OnVideoFrgListener, and a "tag_videolock" event
 * unlocks every item.
 */
package com.mivovex.android.module.courses.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.module.courses.adapter.CourseVideoAdaper;
import com.mivovex.androideventbus.EventBus;
import com.mivovex.androideventbus.Subscriber;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.courses.CoursesDetailData;

public class CourseListsFragment extends BasicFragment {
    private ListView mListView;
    CourseVideoAdaper mAdapter;
    CoursesDetailData data;
    OnVideoFrgListener videoItemClickListener;

    public OnVideoFrgListener getVideoItemClickListener() {
        return videoItemClickListener;
    }

    public void setVideoItemClickListener(OnVideoFrgListener videoItemClickListener) {
        this.videoItemClickListener = videoItemClickListener;
    }

    @Override
    public View initView() {
        // Registered here and unregistered in onDestroyView, so onPaySuccess only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        View view = View.inflate(getContext(), R.layout.fragment_courselist, null);
        mListView = (ListView) view.findViewById(R.id.refreshListView);
        mListView.setVisibility(View.VISIBLE);
        return view;
    }

    public static CourseListsFragment getInstance(CoursesDetailData data) {
        CourseListsFragment fragment = new CourseListsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindData() {
        data = (CoursesDetailData) getArguments().getSerializable("data");
        mAdapter = new CourseVideoAdaper(getContext(), data.getData().getVideos(), R.layout.item_course);
        // A pay value of 1 marks the course as bought; any other value keeps non-free videos
        // locked.
        mAdapter.setPay(data.getData().getPay() == 1 ? true : false);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Lets the host move the highlight when playback changes elsewhere. It needs bindData to have
     * run first, since mAdapter is null until then.
     */
    public void setCurrentItem(int position) {
        mAdapter.setPlay(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: in an unpaid course, an item whose getFree() is 1 plays and is
                // highlighted, while getFree() 0 shows a toast. The listener must be set before a
                // click, and each element of getVideos() is cast to CourseItem.VideoItem.
                if (mAdapter.isPay() || ((CourseItem.VideoItem) data.getData().getVideos().get(i)).getFree() == 1) {
                    videoItemClickListener.onVideoPlay(i);
                    mAdapter.setPlay(i);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("请先购买课程");
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    /**
     * A purchase made elsewhere posts "tag_videolock". Marking the adapter as paid lets every item
     * pass the click check.
     */
    @Subscriber(tag = "tag_videolock")
    public void onPaySuccess(String msg) {
        mAdapter.setPay(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Implemented by the host to start playback of the clicked video; position is the list index.
     */
    public interface OnVideoFrgListener {
        void onVideoPlay(int position);
    }
}
