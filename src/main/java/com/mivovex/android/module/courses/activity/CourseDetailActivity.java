/*
 * Shows one course's detail screen: a video player on top, two pager tabs below (introduction and
 * episode list), and join, favourite, share and comment actions. startMe puts the course id in the
 * intent, getDataFromIntent reads it, and bindData asks the presenter to load the course. The
 * presenter answers through bindClassData, which stores detailData, builds the player in initVideo
 * and installs the tab adapter. The click, page and player handlers read detailData, so they rely
 * on that load having finished. playIndex holds the current episode and is kept in step between
 * the player callbacks, the episode list fragment (onVideoPlay and setCurrentItem) and the
 * end-of-episode handler, while the activity's resume, pause, destroy, configuration and back
 * events are passed on to the player.
 */
package com.mivovex.android.module.courses.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureVolumeListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.GestureVideoPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.whole.WholeMediaSource;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.base_adapter.MyFragmentPagerAdapter;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.basic_mvp.BasicFragment;
import com.mivovex.android.databases.business.CommOperation;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityCoursedetailBinding;
import com.mivovex.android.module.common.activity.LoginActivity;
import com.mivovex.android.module.courses.fragment.CourseIntroduceFragment;
import com.mivovex.android.module.courses.fragment.CourseListsFragment;
import com.mivovex.android.module.courses.presenter.CourseDetailPresenter;
import com.mivovex.android.module.courses.view.ICourseDetailView;
import com.mivovex.android.share.PdcShareDialog;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.android.utils.VideoData2SourceHeader;
import com.mivovex.model.common_entity.CommCacheBean;
import com.mivovex.model.courses.CourseItem;
import com.mivovex.model.courses.CoursesDetailData;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BasicActivity implements ICourseDetailView, CourseListsFragment.OnVideoFrgListener {

    private CourseDetailPresenter mPresenter;

    ActivityCoursedetailBinding mBinding;

    private PdcShareDialog mShareDialog;

    /**
     * Course id read from the "courseId" extra; used to load the course, toggle the favourite and
     * open the comment list.
     */
    private String courseId;

    private VideoPlayerView mPlayerView;

    CoursesDetailData detailData;

    private GestureVideoPlayer exoPlayerManager;

    /**
     * Episode paths in the same order as detailData's video list, so one index (playIndex)
     * addresses both lists.
     */
    List<String> vodeUrl;

    WholeMediaSource wholeMediaSource;

    /**
     * Index of the current episode in vodeUrl; starts at 0, the first episode.
     */
    private int playIndex = 0;

    TextView exo_video_dialog_pro_text;

    /**
     * Set only when the adapter builds tab 1; player callbacks call setCurrentItem on it to
     * highlight the playing episode.
     */
    CourseListsFragment fragment;

    /**
     * Tracks whether the last pager gesture produced a settle; onPageScrollStateChanged uses it to
     * detect a drag past the last tab.
     */
    private boolean isScrolled;


    /**
     * The extra key here must match the one read in getDataFromIntent.
     */
    public static void startMe(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and handed to the base class's setContent rather than set as the
        // content view directly.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_coursedetail, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        courseId = intent.getStringExtra("courseId");
    }

    @Override
    public void initView() {
        mPlayerView = mBinding.playerView;
        // Kept hidden until bindClassData has course data to show.
        mBinding.toolbarLayout.setVisibility(View.GONE);
        mBinding.tab.setmTabPaddingBottom(UIHelper.dip2px(8));
        mBinding.tab.setIndicatorWidth(UIHelper.dip2px(50));
        // These views sit inside the player's gesture overlays and are looked up by id from the
        // whole activity; the gesture listeners in initVideo fill them in.
        exo_video_dialog_pro_text = findViewById(R.id.exo_video_dialog_pro_text);
        videoAudioImg =  findViewById(R.id.exo_video_audio_img);
        videoAudioPro = findViewById(R.id.exo_video_audio_pro);
        videoBrightnessImg = findViewById(R.id.exo_video_brightness_img);
        videoBrightnessPro = findViewById(R.id.exo_video_brightness_pro);
    }

    @Override
    public void bindData() {
        // The load starts first; its result comes back through bindClassData, or onLoadError on
        // failure.
        mPresenter.getCourseData(courseId);
        mBinding.toolbar.setTitle("");
        mBinding.toolbar.setNavigationIcon(R.drawable.btn_back_white);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mShareDialog = new PdcShareDialog( this );
        // Kept for onPlayEnd, which reads cached settings from it to decide whether to
        // auto-advance.
        operation = CommOperation.getInstance();

    }

    @Override
    public void setListener() {
        mBinding.tvJoin.setOnClickListener(this);
        mBinding.tvShare.setOnClickListener(this);
        mBinding.tvFav.setOnClickListener(this);
        mBinding.tvJoin.setOnClickListener(this);
        mBinding.tvComment.setOnClickListener(this);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mBinding.vpData.onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                    // States 0, 1 and 2 are ViewPager's idle, dragging and settling. Example: on
                    // the last tab a drag sets isScrolled false; since there is no next page, no
                    // settle follows, so idle arrives with isScrolled still false and the comment
                    // list opens. A drag that changes page passes through settling, which sets it
                    // true first, so idle opens nothing.
                    switch (state) {
                        case 0:
                            if (mBinding.vpData.getCurrentItem() == mBinding.vpData.getAdapter().getCount()-1 && !isScrolled) {
                                // Started from the application context rather than the activity.
                                CommentListActivity.startMe(CourseDetailActivity.this.getApplicationContext(), courseId, detailData.getData().getName(), ""+detailData.getData().getClassId());
                            }

                            isScrolled = true;
                            break;
                        case 1:// 手势滑动
                            isScrolled = false;
                            break;
                        case 2:// 界面切换
                            isScrolled = true;
                            break;
                    }

            }
        });
    }

    /**
     * Creates the presenter once and caches it, so later calls and the mPresenter uses elsewhere
     * share one instance.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CourseDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                CourseDetailActivity.this.finish();
                break;
            case R.id.tv_comment:
                // Needs detailData loaded, for the course name and class id.
                CommentListActivity.startMe(CourseDetailActivity.this, courseId, detailData.getData().getName(), ""+detailData.getData().getClassId());

                break;
            case R.id.tv_share:
                // The shared link is built from the course id; title, subtitle and image come from
                // the loaded course.
                mShareDialog.share(CourseDetailActivity.this, detailData.getData().getName(), detailData.getData().getSubtitle(),
                        detailData.getData().getImage(), "" , "https://api.courses.example:8443/course/wap_course.do?id="+ detailData.getData().getId(), null);
                break;
            case R.id.tv_fav:
                // Signed-out users go to login with request code 2 instead of changing the
                // favourite.
                if (!UserOperation.getInstance().isRealLogin()) {
                    LoginActivity.startMe(this, 2);
                } else {
                    // A collect value of 1 means already favourited, so the click removes it; any
                    // other value adds it. setCollection later updates the flag.
                    if (detailData.getData().getCollect() != 1) {
                        mPresenter.setFavourite(courseId);
                    } else {
                        mPresenter.setUnFavourite(courseId);
                    }
                }
                break;
            case R.id.tv_join:
                if (!UserOperation.getInstance().isRealLogin()) {
                    LoginActivity.startMe(this, 2);
                } else {
                    // pay == 1 means purchased: switch to tab 1, the episode list. Otherwise open
                    // the purchase screen for a result, handled in onActivityResult.
                    if (detailData.getData().getPay() == 1) {
                        mBinding.tab.setCurrentTab(1);
                    } else {
                        CourseBuyActivity.startMeForResult(CourseDetailActivity.this, detailData);
                    }

                }
                break;
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retry after a network error repeats the same course request.
        mPresenter.getCourseData(courseId);
    }

    @Override
    public void onLoadError() {
        onNetworkError();
    }

    /**
     * Called from bindClassData once detailData is set; builds the episode path list, the preview
     * image and the player.
     */
    private void initVideo() {


        // A fresh list on each call; an empty video list leaves it empty, and then no player is
        // built.
        vodeUrl = new ArrayList<>();
        if (!ListUtils.isEmpty(detailData.getData().getVideos())) {
            for (CourseItem.VideoItem item : detailData.getData().getVideos()) {
                vodeUrl.add(item.getPath());
            }
        }
        // Video preview image
        GlideUrl glideUrl = new GlideUrl(detailData.getData().getImage(), new LazyHeaders.Builder()
                .addHeader("token", UserOperation.getInstance().getUserToken())
                .build());
        // The preview image is requested with the user token as a header, showing a placeholder
        // until it loads.
        Glide.with(this).load(glideUrl)
                .placeholder(R.drawable.ic_default_adimage)
                .fitCenter()
                .into(mPlayerView.getPreviewImage());
        // Media source used by the player for all episode paths.
        wholeMediaSource = new WholeMediaSource( this, new VideoData2SourceHeader(getApplication()));
        mPlayerView.getReplayLayout().findViewById(R.id.replay_btn_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mPlayerView.getErrorLayout().findViewById(R.id.exo_player_error_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPlayerView.getPlayHintLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mPlayerView.setShowBack(false);
        mPlayerView.setOpenLock(true);
        // With no episode paths, exoPlayerManager stays null, which is why the lifecycle and back
        // handlers null-check it.
        if(!ListUtils.isEmpty(vodeUrl)) {
            exoPlayerManager = (GestureVideoPlayer) new VideoPlayerManager.Builder(1, mPlayerView)
                    .setDataSource(wholeMediaSource)
                    .setPlaySwitchUri(playIndex, vodeUrl, new ArrayList<>())
                    .setPlayerGestureOnTouch(true)
                    .setExoPlayWatermarkImg(R.drawable.roundcorner_d25_trans)
                    .setOnPlayClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback is allowed when the course has no videos, the first
                            // episode's free flag is non-zero, or the course is paid. Example:
                            // free 0 and pay 0 shows the buy-first toast instead.
                            if (ListUtils.isEmpty(detailData.getData().getVideos())
                                    || detailData.getData().getVideos().get(0).getFree() != 0
                                    ||  detailData.getData().getPay() == 1) {
                                exoPlayerManager.startPlayer();
                                // Keeps the list fragment's highlight on the episode being played.
                                fragment.setCurrentItem(playIndex);
                            } else {
                                // 购买
                                showToast("请先购买课程");
                            }
                        }
                    })
                    .setPlayerGestureOnTouch(true)
                    .setOnGestureBrightnessListener(new OnGestureBrightnessListener() {
                        @Override
                        public void setBrightnessPosition(int mMax, int currIndex) {
                            mPlayerView.getGestureBrightnessLayout().setVisibility(View.VISIBLE);
                            videoBrightnessPro.setMax(mMax);
                            videoBrightnessImg.setImageResource(R.drawable.ic_brightness_6_white_48px);
                            videoBrightnessPro.setProgress(currIndex);
                        }
                    })
                    .setOnGestureProgressListener(new OnGestureProgressListener() {
                        @Override
                        public void showProgressDialog(long seekTimePosition, long duration, String seekTime, String totalTime) {
                            mPlayerView.getGestureProgressLayout().setVisibility(View.VISIBLE);
                            exo_video_dialog_pro_text.setTextColor(Color.RED);
                            exo_video_dialog_pro_text.setText(seekTime + "/" + totalTime);
                        }

                        @Override
                        public void endGestureProgress(long position) {
                            // The seek happens only when the gesture ends; showProgressDialog just
                            // shows the target time.
                            exoPlayerManager.seekTo(position);
                        }
                    })
                    .setOnGestureVolumeListener(new OnGestureVolumeListener() {
                        @Override
                        public void setVolumePosition(int mMax, int currIndex) {
                            mPlayerView.getGestureAudioLayout().setVisibility(View.VISIBLE);
                            videoAudioPro.setMax(mMax);
                            videoAudioPro.setProgress(currIndex);
                            // A volume index of 0 shows the muted icon; any other value shows the
                            // volume-up icon.
                            videoAudioImg.setImageResource(currIndex == 0 ? R.drawable.ic_volume_off_white_48px : R.drawable.ic_volume_up_white_48px);
                        }
                    })
                    .addVideoInfoListener(new VideoInfoListener() {
                        @Override
                        public void onPlayStart(long currPosition) {

                        }

                        @Override
                        public void onLoadingChanged() {

                        }

                        @Override
                        public void onPlayerError(@Nullable ExoPlaybackException e) {

                        }

                        @Override
                        public void onPlayEnd() {
                            // The index advances before any check, so it moves on even when the
                            // next episode is then blocked. Example: with 3 episodes, after index
                            // 2 ends playIndex becomes 3, which is not below 3, so nothing more
                            // plays.
                            playIndex ++;
                            if (playIndex < vodeUrl.size()) {
                                CourseItem.VideoItem currentItem = detailData.getData().getVideos().get(playIndex);
                                CommCacheBean bean = operation.getCacheInfo();
                                // A locked episode in an unpaid course stops the advance with a
                                // toast. With no cached settings the next episode plays; with
                                // settings it plays only if isAutoPlay is true.
                                if (currentItem.getFree() == 0  && detailData.getData().getPay() != 1) {
                                    showToast("请先购买课程");
                                } else if (bean == null) {
                                    exoPlayerManager.setPlaySwitchUri(playIndex, vodeUrl, new ArrayList<>());
                                    exoPlayerManager.startPlayer();
                                    fragment.setCurrentItem(playIndex);

                                }  else if (bean != null && bean.isAutoPlay()){
                                    exoPlayerManager.setPlaySwitchUri(playIndex, vodeUrl, new ArrayList<>());
                                    exoPlayerManager.startPlayer();
                                    fragment.setCurrentItem(playIndex);
                                }
                            }

                        }

                        @Override
                        public void isPlaying(boolean isPlay) {

                        }
                    })
                    .create();
        }


    }

    /**
     * Set in bindData; read in onPlayEnd.
     */
    CommOperation operation;

    private void setAutoPlay(int playIndex) {

    }

    /**
     * Volume and brightness overlay widgets, found in initView and updated by the gesture
     * listeners.
     */
    private ImageView videoAudioImg;
    private ProgressBar videoAudioPro;
    private ImageView videoBrightnessImg;

    private ProgressBar videoBrightnessPro;
    

    /**
     * Called by the episode list when an episode is picked. While playIndex is 0 the picked index
     * is stored before the range check and played if in range; otherwise only a different,
     * in-range index switches playback. This assumes the player exists, which needs a non-empty
     * vodeUrl.
     */
    @Override
    public void onVideoPlay(int playIndex) {
        if (this.playIndex == 0) {
            this.playIndex = playIndex;
            if (playIndex < vodeUrl.size()) {
                exoPlayerManager.setPlaySwitchUri(playIndex, vodeUrl, new ArrayList<>());
                exoPlayerManager.startPlayer();
            }
        } else if (this.playIndex != playIndex) {
            if (playIndex < vodeUrl.size()) {
                this.playIndex = playIndex;
                exoPlayerManager.setPlaySwitchUri(playIndex, vodeUrl, new ArrayList<>());
                exoPlayerManager.startPlayer();
            }
        }
    }

    /**
     * Presenter callback on a successful load. detailData must be stored before initVideo and the
     * adapter are created, because both read it.
     */
    @Override
    public void bindClassData(CoursesDetailData detailData) {
                mBinding.bottom.setVisibility(View.VISIBLE);
                CourseDetailActivity.this.detailData = detailData;
                // A paid course changes the join button to a start-learning label with no icon.
                if (detailData.getData().getPay() == 1) {
                    mBinding.tvJoin.setText("开始学习");
                    mBinding.tvJoin.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }

                initVideo();

                hidePageLoadingView();
                mBinding.toolbarLayout.setVisibility(View.VISIBLE);
                mBinding.lyTab.setVisibility(View.VISIBLE);
                mBinding.tab.setTabSpaceEqual(true);
                // The favourite icon follows collect == 1 (saved) or anything else (not saved).
                mBinding.tvFav.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(detailData.getData().getCollect() == 1 ? R.drawable.ic_course_save : R.drawable.ic_course_learn) , null, null, null);

                // A new adapter on each load; its fragments are built from the current detailData.
                mAdapter = new MyAdapter(getSupportFragmentManager());
                mBinding.vpData.setAdapter(mAdapter);
                mBinding.tab.setViewPager(mBinding.vpData);
    }

    /**
     * Presenter callback after a favourite change; updates the local collect flag so the next tap
     * on tv_fav picks the opposite call.
     */
    @Override
    public void setCollection(boolean isLike) {
        detailData.getData().setCollect(isLike ? 1 : 0);
        mBinding.tvFav.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isLike ? R.drawable.ic_course_save : R.drawable.ic_course_learn) , null, null, null);
    }

    /**
     * On an OK result the course is marked paid locally, so later join taps switch to the episode
     * list, and the episode list is notified through EventManager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            detailData.getData().setPay(1);
            mBinding.tvJoin.setText("开始学习");
            mBinding.tvJoin.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            EventManager.paySuccesVideoList("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears down the activity.
        if (exoPlayerManager != null) {
            exoPlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (exoPlayerManager != null) {
            // The player gets the new configuration before the base class handles it.
            exoPlayerManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);

    }

    /**
     * The player handles back first; the activity finishes only when it returns true, or at once
     * when there is no player.
     */
    @Override
    public void onBackPressed() {
        if (exoPlayerManager == null) {
            finish();
        } else {
            boolean isFinish = exoPlayerManager.onBackPressed();
            if (isFinish) {
                finish();
            }
        }
    }

    @Override
    public void bindVipSuccess() {

    }


    /**
     * Two fixed tabs: introduction at position 0 and the episode list at position 1.
     */
    class MyAdapter extends MyFragmentPagerAdapter {

        List<String> mTabTitles = new ArrayList<>();
        private long baseId = 0;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            mTabTitles.add("介绍");
            mTabTitles.add("目录");

        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate its fragments whenever the
            // adapter is notified of a change.
            return POSITION_NONE;
        }

        @Override
        public long getItemId(int position) {
            // baseId stays 0 in the shown code, so the ids are simply 0 and 1.
            return baseId + position;
        }

        /**
         * Position 1 also stores the list fragment in the activity's field and registers the
         * activity as its listener, so episode taps reach onVideoPlay. Positions outside 0 and 1
         * return null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CourseIntroduceFragment.getInstance(detailData);
                case 1:
                    fragment = CourseListsFragment.getInstance(detailData);
                    fragment.setVideoItemClickListener(CourseDetailActivity.this );
                    return fragment;
            }
            return null;
        }
    }

    /**
     * Replaced by bindClassData on each successful load.
     */
    MyAdapter mAdapter;
}
