// Stand-in for the ycj video player library (not served): brightness gesture.
package chuangyuan.ycj.videolibrary.listener;

public interface OnGestureBrightnessListener {
    void setBrightnessPosition(int mMax, int currIndex);
}
