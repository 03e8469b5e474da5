// Stand-in for the ycj video player library (not served): volume gesture.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureVolumeListener {
    void setVolumePosition(int mMax, int currIndex);
}
