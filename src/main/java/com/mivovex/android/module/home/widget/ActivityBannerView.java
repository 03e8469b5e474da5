/*
 * Auto-turning banner that pages through BannerBean items taken from a Pair of an id and a list. A
 * click opens the clicked item's web url in ShowHtml5Activity along with that id. initLayout reads
 * the pair, sizes the view from the display width, sets up the pages and listeners, and hides the
 * view when the list is empty. setVisibility is overridden so that hiding also shrinks the view to
 * zero size. Turning runs at 5000 ms per page while the view is attached and stops on detach.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.mivovex.android.R;
import com.mivovex.android.module.common.ShowHtml5Activity;
import com.mivovex.android.module.home.adapter.ActivityBannerHolderView;
import com.mivovex.android.utils.UIHelper;
import com.mivovex.model.home.BannerBean;
import com.mivovex.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：活动封面
 **/

public class ActivityBannerView extends BgConvenientBanner {
    private List<BannerBean> bannList;

    private String tid;
    private Boolean isShow = true;

    public static String background1;
    /**
     * label is static, so one value is shared by every banner instance and read by onPageSelected.
     */
    public static boolean label = true;
    ImageView mIvMaskLayer = null;
    public Pair pair;

    public ActivityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pair = new Pair<String, List<BannerBean>>(null, new ArrayList<BannerBean>());
        initLayout();
    }

    /**
     * This constructor sets the given pair. The attrs constructor sets a pair with no id and an
     * empty list, so the inflated banner starts hidden.
     */
    public ActivityBannerView(Context context, Pair pair) {
        super(context,true);
        // pair.first must be a String and pair.second a non-null List of BannerBean: initLayout
        // casts both, and setListener calls size() on the list.
        this.pair = pair;
        initLayout();
    }

    private void initLayout() {
        this.setPageIndicator( new int[]{ R.drawable.ic_indicator_gray_point ,R.drawable.ic_dot_current});
        setPageIndicatorAlign( ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL );
        // With a 1080 px display, the banner is set to 1047 px wide (0.97 × 1080 = 1047.6,
        // truncated) and 432 px high (0.4 × 1080).
        int titleHeight = ( int ) ( UIHelper.getDisplayWidth() * 0.4f );
        int titleWidth = ( int ) ( UIHelper.getDisplayWidth() * 0.97f );
        // The list is read from the pair here, before setListener runs, because setListener sizes
        // the pages from it.
        bannList = (List< BannerBean >) pair.second;
        tid=(String) pair.first;
        FrameLayout.LayoutParams bannerLP = new FrameLayout.LayoutParams( titleWidth,titleHeight );
        // Layout params must be set before the empty check below, because the setVisibility
        // override casts getLayoutParams() to FrameLayout.LayoutParams.
        setLayoutParams( bannerLP );
        setListener();
        if (ListUtils.isEmpty( bannList )) {setVisibility(GONE);}
    }

    private void setListener(){
        // Each page holder is 30% of the display width high, for example 324 px on a 1080 px
        // display, which is shorter than the 40% banner.
        final int titleHeight = ( int ) ( UIHelper.getDisplayWidth() * 0.3f );
        if (bannList.size() == 1){
        }else {
        }
        setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position , float positionOffset , int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                BannerBean bean = bannList.get(position);
                if(label){

                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );

        setPages( new CBViewHolderCreator< ActivityBannerHolderView >() {
            @Override
            public ActivityBannerHolderView createHolder() {
                ActivityBannerHolderView banner = new ActivityBannerHolderView();
                banner.setHeight( titleHeight );
                banner.setCornerRadius( 19 );
                banner.setStyle( "1" );
                return banner;
            }
        } , bannList );
        setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick( int position , View view ) {
                // Guards against a click arriving when the list is empty; otherwise the clicked
                // item's url is passed as the page address, with the pair's id.
                if ( ListUtils.isEmpty( bannList ) ) {
                    return;
                }
                List < String > params = new ArrayList<>();
                params.add(bannList.get( position ).getWebUrl());
                ShowHtml5Activity.startMe(getContext() ,"", params.get(0),"",false ,tid);
            }
        } );
    }



    @Override
    public void setVisibility(int visibility) {
        // Every value other than GONE counts as visible, including INVISIBLE, which is shown as
        // VISIBLE.
        boolean isVisible = visibility == GONE ? false : true;
        FrameLayout.LayoutParams param = ( FrameLayout.LayoutParams ) getLayoutParams();
        //设置成可见状态则将设置LayoutParams
        if ( isVisible ) {
            // Being shown resets the size to full width and 40% of the display width high,
            // replacing the 97% width set in initLayout.
            param.height = (int) ( UIHelper.getDisplayWidth() * .4f );
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            super.setVisibility( VISIBLE );
        } else {
            super.setVisibility( GONE );
            // A hidden banner also gets zero width and height, so it takes no space even where the
            // parent ignores GONE.
            param.height = 0;
            param.width = 0;
        }
        setLayoutParams( param );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pages turn every 5000 ms once attached; onDetachedFromWindow stops the turning.
        this.startTurning(5000);

    }

    @Override
    public void onFinishTemporaryDetach() {
        // After a temporary detach, this runs the parent's attach path, which reattaches the
        // Fresco holder and background, then restarts turning.
        super.onAttachedToWindow();
        this.startTurning(5000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopTurning();
    }
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.stopTurning();
    }
    /**
     * 首页顶部颜色渐变
     */
    public void addMaskLayer() {
        // The null check ensures the 44dp full-width gradient image is added only once, however
        // often this is called.
        if (mIvMaskLayer == null) {
            mIvMaskLayer = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44f)
            );
            mIvMaskLayer.setImageResource(R.drawable.ic_home_top_bg);
            mIvMaskLayer.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(mIvMaskLayer, params);

        }
    }
}
