// Stand-in for the ycj video player library (not served): the player's view. It shows the preview
// image, a play button and the replay, error, hint and gesture layers; nothing is decoded or drawn.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivovex.android.R;

import java.util.Arrays;

public class VideoPlayerView extends FrameLayout {

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
    }

    public ImageView getPreviewImage() {
        return findViewById(R.id.exo_preview_image);
    }

    public View getPlayButton() {
        return findViewById(R.id.exo_play_btn);
    }

    public View getReplayLayout() {
        return findViewById(R.id.exo_play_replay_layout);
    }

    public View getErrorLayout() {
        return findViewById(R.id.exo_play_error_layout);
    }

    public View getPlayHintLayout() {
        return findViewById(R.id.exo_play_hint_layout);
    }

    public View getGestureBrightnessLayout() {
        return findViewById(R.id.exo_video_brightness_layout);
    }

    public View getGestureAudioLayout() {
        return findViewById(R.id.exo_video_audio_layout);
    }

    public View getGestureProgressLayout() {
        return findViewById(R.id.exo_video_dialog_pro_layout);
    }

    /**
     * 这个替身没有控制栏（返回键、锁屏键），两者不显示
     */
    public void setShowBack(boolean showBack) {
    }

    /**
     * The flag is dropped, whereas in the library it decides whether the controls offer a lock
     * button.
     */
    public void setOpenLock(boolean openLock) {
    }

    /**
     * 只显示给定的层，预览图、播放键、重播层、错误层中的其余隐藏
     */
    public void showLayers(View... shown) {
        View[] layers = {getPreviewImage(), getPlayButton(), getReplayLayout(), getErrorLayout()};
        for (View view : layers) {
            view.setVisibility(Arrays.asList(shown).contains(view) ? VISIBLE : GONE);
        }
    }

    public void hideGestureLayers() {
        getGestureBrightnessLayout().setVisibility(GONE);
        getGestureAudioLayout().setVisibility(GONE);
        getGestureProgressLayout().setVisibility(GONE);
    }
}
