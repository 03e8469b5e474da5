/*
 * Wraps Fresco loading for SimpleDraweeView in three ways: plain URI display, display decoded at a
 * requested size, and display whose view height follows the image's aspect ratio. It also pauses
 * and resumes the shared image pipeline. The controller-based methods pass the view's current
 * controller as the old one, so Fresco can reuse it instead of building a new one for each load.
 */
package com.mivovex.android.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 图片加载
 */
public class FrescoUtils {

    public static void showThumb(String url, SimpleDraweeView view) {
        // A null or empty url sets a null URI, which clears the view.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * 按给定尺寸解码, 节省内存
     */
    public static void showThumb(String url, SimpleDraweeView view, int width, int height) {
        // Without a url or a positive size, falls back to the plain load, so ResizeOptions never
        // gets zero or negative dimensions.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            showThumb(url, view);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }

    /**
     * 图片宽度固定为 width, 高度按图片比例设置
     */
    public static void setControllerListener(final SimpleDraweeView view, String url, final int width) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        // Without image info the layout is left unchanged.
                        if (info == null) {
                            return;
                        }
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        params.width = width;
                        // The multiplication comes before integer division. For example, width 300
                        // and a 600 by 400 image give 300 * 400 / 600 = 200.
                        params.height = width * info.getHeight() / info.getWidth();
                        // Setting the params again makes the view lay out with its new size.
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }

    /** 列表快速滑动时暂停加载 */
    public static void pause() {
        // Pauses the single global pipeline, so every image load in the app waits until resume is
        // called.
        Fresco.getImagePipeline().pause();
    }

    public static void resume() {
        Fresco.getImagePipeline().resume();
    }
}
