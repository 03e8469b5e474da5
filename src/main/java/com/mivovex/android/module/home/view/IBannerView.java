/*
 * Single callback that receives banner data as one raw string.
 */
package com.mivovex.android.module.home.view;

public interface IBannerView {
    void onBanner(String data);
}
