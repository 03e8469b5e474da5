// Stand-in for the ycj video player library (not served): seek gesture.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureProgressListener {
    void showProgressDialog(long seekTimePosition, long duration, String seekTime, String totalTime);

    void endGestureProgress(long position);
}
