/*
 * A ConvenientBanner whose background is the top-level drawable of a Fresco DraweeHolder. init
 * builds a FIT_XY hierarchy, and setImageUri swaps in a controller for a new URI. Each attach path
 * reattaches the holder and installs its drawable as the background; each detach path clears the
 * background and detaches the holder. invalidateDrawable re-applies the background whenever that
 * drawable changes.
 */
package com.mivovex.android.module.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;

/**
 * Banner whose background is drawn by a Fresco DraweeHolder.
 */
public class BgConvenientBanner extends ConvenientBanner {

    /**
     * Created in init, which every constructor calls, so the lifecycle methods below can use it
     * without a null check.
     */
    private DraweeHolder< GenericDraweeHierarchy > mDraweeHolder;

    public BgConvenientBanner( Context context , boolean canLoop ) {
        super( context , canLoop );
        init();
    }

    public BgConvenientBanner( Context context , AttributeSet attrs ) {
        super( context , attrs );
        init();
    }

    public BgConvenientBanner( Context context , AttributeSet attrs , int defStyleAttr ) {
        super( context , attrs , defStyleAttr );
        init();
    }

    private void init() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder( getResources() );
        GenericDraweeHierarchy hierarchy = builder .setActualImageScaleType( ScalingUtils.ScaleType.FIT_XY )
                .build();
        mDraweeHolder = DraweeHolder.create( hierarchy , getContext() );
        // Making this view the drawable's callback routes its invalidations to invalidateDrawable
        // below.
        mDraweeHolder.getTopLevelDrawable().setCallback( this );
    }

    public void setImageUri( String uri ) {
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri( uri )
                .setOldController( mDraweeHolder.getController() ).build();
        mDraweeHolder.setController( controller );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The background is cleared before the holder detaches, so the view no longer draws the
        // holder's drawable.
        setBackgroundDrawable( null);
        mDraweeHolder.onDetach();
    }

    @Override
    public void invalidateDrawable( @NonNull Drawable drawable ) {
        super.invalidateDrawable( drawable );
        // Only invalidations from the holder's own drawable re-apply it as the background; all
        // others just go to the superclass.
        if ( mDraweeHolder.getHierarchy().getTopLevelDrawable() == drawable ) {
            setBackgroundDrawable(mDraweeHolder.getHierarchy().getTopLevelDrawable() );
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        setBackgroundDrawable(null);
        mDraweeHolder.onDetach();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is set again on each attach, so invalidations from the drawable reach this
        // view after it is reattached.
        mDraweeHolder.getTopLevelDrawable().setCallback( this );
        mDraweeHolder.onAttach();
        setBackgroundDrawable( mDraweeHolder.getHierarchy().getTopLevelDrawable() );
    }

    @Override
    public void onFinishTemporaryDetach() {
        // A temporary detach ending is handled like a full attach: the callback is set, the holder
        // is attached and the background is restored.
        super.onFinishTemporaryDetach();
        mDraweeHolder.getTopLevelDrawable().setCallback( this );
        mDraweeHolder.onAttach();
        setBackgroundDrawable( mDraweeHolder.getHierarchy().getTopLevelDrawable() );
    }

}
