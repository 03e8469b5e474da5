// Stand-in for the ycj video player library (not served). It decodes nothing: playing reads the
// media through the app's data source (so its headers and the server are exercised), reports start,
// end and errors to the VideoInfoListeners, and turns touch gestures into seek, brightness and
// volume changes for the gesture listeners. Positions count the bytes read, as no time is decoded.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import chuangyuan.ycj.videolibrary.listener.OnGestureBrightnessListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureProgressListener;
import chuangyuan.ycj.videolibrary.listener.OnGestureVolumeListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.whole.WholeMediaSource;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class GestureVideoPlayer {
    private static final int GESTURE_NONE = 0, GESTURE_PROGRESS = 1, GESTURE_BRIGHTNESS = 2, GESTURE_VOLUME = 3;

    WholeMediaSource mSource;
    boolean mGesture;
    View.OnClickListener mPlayClickListener;
    OnGestureBrightnessListener mBrightnessListener;
    OnGestureProgressListener mProgressListener;
    OnGestureVolumeListener mVolumeListener;
    final List<VideoInfoListener> mInfoListeners = new ArrayList<>();

    private final VideoPlayerView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mUris;
    private int mIndex;
    private boolean mPlaying;
    private volatile long mPosition;
    private volatile long mLength = C.LENGTH_UNSET;
    /**
     * 每次开始或停止都加一，旧的读取线程和它的回调据此作废
     */
    private volatile int mRun;

    private int mGestureType;
    private int mGestureStart;
    private long mSeekPosition;

    GestureVideoPlayer(VideoPlayerView view) {
        mView = view;
        view.getPlayButton().setOnClickListener(v -> {
            if (mPlayClickListener != null) {
                mPlayClickListener.onClick(v);
            } else {
                startPlayer();
            }
        });
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mGestureType = GESTURE_NONE;
                return mGesture;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onGesture(e1, e2);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mGestureType == GESTURE_PROGRESS && mProgressListener != null) {
                    mProgressListener.endGestureProgress(mSeekPosition);
                }
                mGestureType = GESTURE_NONE;
                mView.hideGestureLayers();
            }
            return handled;
        });
    }

    /**
     * 横滑调进度，左半边竖滑调亮度，右半边竖滑调音量
     */
    private void onGesture(MotionEvent down, MotionEvent move) {
        float dx = (move.getX() - down.getX()) / Math.max(1, mView.getWidth());
        float dy = (down.getY() - move.getY()) / Math.max(1, mView.getHeight());
        WindowManager.LayoutParams lp = ((Activity) mView.getContext()).getWindow().getAttributes();
        AudioManager audio = (AudioManager) mView.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (mGestureType == GESTURE_NONE) {
            if (Math.abs(dx) > Math.abs(dy)) {
                mGestureType = GESTURE_PROGRESS;
            } else if (down.getX() < mView.getWidth() / 2f) {
                mGestureType = GESTURE_BRIGHTNESS;
                mGestureStart = lp.screenBrightness < 0 ? 50 : (int) (lp.screenBrightness * 100);
            } else {
                mGestureType = GESTURE_VOLUME;
                mGestureStart = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
        if (mGestureType == GESTURE_PROGRESS) {
            long duration = Math.max(0, mLength);
            mSeekPosition = Math.max(0, Math.min(duration, mPosition + (long) (dx * duration)));
            if (mProgressListener != null) {
                mProgressListener.showProgressDialog(mSeekPosition, duration, time(mSeekPosition), time(duration));
            }
        } else if (mGestureType == GESTURE_BRIGHTNESS) {
            int index = Math.max(1, Math.min(100, mGestureStart + (int) (dy * 100)));
            lp.screenBrightness = index / 100f;
            ((Activity) mView.getContext()).getWindow().setAttributes(lp);
            if (mBrightnessListener != null) {
                mBrightnessListener.setBrightnessPosition(100, index);
            }
        } else {
            int index = Math.max(0, Math.min(maxVolume, mGestureStart + (int) (dy * maxVolume)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            if (mVolumeListener != null) {
                mVolumeListener.setVolumePosition(maxVolume, index);
            }
        }
    }

    /**
     * Formats the position as if it were milliseconds, so here, where positions count bytes read,
     * the minutes and seconds shown stand for bytes, unlike the library's player, whose positions
     * are playing time.
     */
    private static String time(long position) {
        return String.format(Locale.US, "%02d:%02d", position / 60000, position / 1000 % 60);
    }

    public void setPlaySwitchUri(int index, List<String> uris, List<String> names) {
        stop();
        mIndex = index;
        mUris = uris;
        mPosition = 0;
        mLength = C.LENGTH_UNSET;
        mView.showLayers(mView.getPreviewImage(), mView.getPlayButton());
    }

    /**
     * 从当前位置开始读当前地址
     */
    public void startPlayer() {
        stop();
        final int run = mRun;
        final String uri = mUris.get(mIndex);
        final long start = mPosition;
        mPlaying = true;
        mView.showLayers();
        for (VideoInfoListener listener : mInfoListeners) {
            listener.onLoadingChanged();
        }
        new Thread(() -> play(run, uri, start)).start();
    }

    private void play(int run, String uri, final long start) {
        DataSource source = mSource.createDataSource();
        try {
            long length = source.open(new DataSpec(Uri.parse(uri), start, C.LENGTH_UNSET));
            mLength = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : start + length;
            post(run, () -> {
                for (VideoInfoListener listener : mInfoListeners) {
                    listener.onPlayStart(start);
                    listener.isPlaying(true);
                }
            });
            byte[] buffer = new byte[8192];
            long position = start;
            int read;
            while (run == mRun && (read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                position += read;
                if (run == mRun) {
                    mPosition = position;
                }
            }
            post(run, () -> {
                mPlaying = false;
                mPosition = 0;
                mView.showLayers(mView.getReplayLayout());
                for (VideoInfoListener listener : mInfoListeners) {
                    listener.isPlaying(false);
                    listener.onPlayEnd();
                }
            });
        } catch (final IOException e) {
            post(run, () -> {
                mPlaying = false;
                mView.showLayers(mView.getErrorLayout());
                for (VideoInfoListener listener : mInfoListeners) {
                    listener.onPlayerError(ExoPlaybackException.createForSource(e));
                }
            });
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void post(final int run, final Runnable runnable) {
        mHandler.post(() -> {
            if (run == mRun) {
                runnable.run();
            }
        });
    }

    /**
     * 停止读取；正在播放时告知监听者并回到可播放状态
     */
    private void stop() {
        mRun++;
        if (mPlaying) {
            mPlaying = false;
            mView.showLayers(mView.getPlayButton());
            for (VideoInfoListener listener : mInfoListeners) {
                listener.isPlaying(false);
            }
        }
    }

    public void seekTo(long position) {
        mPosition = position;
        if (mPlaying) {
            startPlayer();
        }
    }

    /**
     * Does nothing here. In the library's player a resume brings playback back, but here the
     * reading stopped by onPause stays stopped until startPlayer is called again.
     */
    public void onResume() {
    }

    public void onPause() {
        stop();
    }

    public void onDestroy() {
        stop();
    }

    /**
     * Ignores the new configuration, so turning the device changes no layout, unlike the library's
     * player, which switches between its full-screen and normal views.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 没有全屏状态可退出，返回 true 表示页面可以关闭
     */
    public boolean onBackPressed() {
        stop();
        return true;
    }
}
