// Stand-in for the ycj video player library (not served): builds the gesture player of a view.
package chuangyuan.ycj.videolibrary.video;

import android.view.View;

import java.util.List;

import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureVolumeListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.whole.WholeMediaSource;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class VideoPlayerManager {

    public static class Builder {
        private final GestureVideoPlayer mPlayer;

        /**
         * type 只有手势播放器一种
         */
        public Builder(int type, VideoPlayerView view) {
            // The type is not read here, whereas the library's builder uses it to choose which
            // player class to create, the gesture player being one of several.
            mPlayer = new GestureVideoPlayer(view);
        }

        public Builder setDataSource(WholeMediaSource source) {
            mPlayer.mSource = source;
            return this;
        }

        public Builder setPlaySwitchUri(int index, List<String> uris, List<String> names) {
            mPlayer.setPlaySwitchUri(index, uris, names);
            return this;
        }

        public Builder setPlayerGestureOnTouch(boolean gesture) {
            mPlayer.mGesture = gesture;
            return this;
        }

        /**
         * 没有画面，水印不显示
         */
        public Builder setExoPlayWatermarkImg(int res) {
            // The resource id is dropped, whereas the library's builder passes it to the player
            // view to draw as a watermark over the video.
            return this;
        }

        public Builder setOnPlayClickListener(View.OnClickListener listener) {
            mPlayer.mPlayClickListener = listener;
            return this;
        }

        public Builder setOnGestureBrightnessListener(OnGestureBrightnessListener listener) {
            mPlayer.mBrightnessListener = listener;
            return this;
        }

        public Builder setOnGestureProgressListener(OnGestureProgressListener listener) {
            mPlayer.mProgressListener = listener;
            return this;
        }

        public Builder setOnGestureVolumeListener(OnGestureVolumeListener listener) {
            mPlayer.mVolumeListener = listener;
            return this;
        }

        public Builder addVideoInfoListener(VideoInfoListener listener) {
            mPlayer.mInfoListeners.add(listener);
            return this;
        }

        public GestureVideoPlayer create() {
            return mPlayer;
        }
    }
}
