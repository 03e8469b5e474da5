// Stand-in for the image preview library's GPreviewBuilder (com.previewlibrary): start() shows the
// given images full screen in a pager at the chosen index, with a dot indicator; a tap closes it.
package com.previewlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public enum IndicatorType {
        Dot
    }

    private final Activity mActivity;
    private final List<IThumbViewInfo> mData = new ArrayList<>();
    private int mCurrentIndex;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> data) {
        // A second setData call appends in this stub, unlike the library, which replaces the list.
        mData.addAll(data);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        return this;
    }

    /** 单击即关闭，拖动关闭不支持，两项开关都不改变行为 */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        // The preview is a full-screen Dialog over the caller here, whereas the library starts its
        // own preview Activity.
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        ViewPager pager = new ViewPager(mActivity);
        final TextView dots = new TextView(mActivity);
        dots.setTextColor(Color.WHITE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mActivity);
                Glide.with(mActivity).load(mData.get(position).getUrl()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener indicator = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < mData.size(); i++) {
                    text.append(i == position ? '●' : '○');
                }
                dots.setText(text);
            }
        };
        pager.addOnPageChangeListener(indicator);
        pager.setCurrentItem(mCurrentIndex);
        indicator.onPageSelected(mCurrentIndex);
        root.addView(pager);
        root.addView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
