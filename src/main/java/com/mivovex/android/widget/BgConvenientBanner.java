/*
 * A ConvenientBanner whose background is an image loaded by Fresco through a DraweeHolder. Every
 * constructor calls init, which builds a FIT_XY hierarchy and makes the view the callback of its
 * top-level drawable. setImageUri installs a new controller. The holder's attach and detach follow
 * the view's window attachment and temporary detachment. While attached, the background is the
 * top-level drawable; on detach it is cleared before the holder detaches.
 */
package com.mivovex.android.widget;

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

public class BgConvenientBanner extends ConvenientBanner{ 
  
    public BgConvenientBanner(Context context, boolean canLoop) {
        super(context, canLoop);
        init();
    } 
  
    public BgConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    } 
  
    public BgConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    } 
  
    /**
     * Owns the hierarchy and controller that supply the background drawable.
     */
    private DraweeHolder<GenericDraweeHierarchy> mDraweeHolder; 
  
    private void init() { 
        GenericDraweeHierarchy heroImageHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        mDraweeHolder = DraweeHolder.create(heroImageHierarchy, getContext()); 
  
        // With the view as callback, changes to the drawable reach invalidateDrawable.
        mDraweeHolder.getTopLevelDrawable().setCallback(this); 
    } 
  
    public void setImageUri(String uri) { 
        // Passing the old controller lets Fresco reuse it, not build one from scratch.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(mDraweeHolder.getController())
                .build();
        mDraweeHolder.setController(draweeController); 
    } 
  
    @Override 
    public void onDetachedFromWindow() { 
        super.onDetachedFromWindow(); 
        setBackgroundDrawable(null); 
        mDraweeHolder.onDetach(); 
    } 
  
    @Override 
    public void onAttachedToWindow() { 
        super.onAttachedToWindow(); 
  
        // The callback is set again because removing the background drawable clears its callback.
        mDraweeHolder.getTopLevelDrawable().setCallback(this); 
        mDraweeHolder.onAttach(); 
        setBackgroundDrawable(mDraweeHolder.getHierarchy().getTopLevelDrawable()); 
    } 
  
    @Override 
    public void invalidateDrawable(@NonNull Drawable drawable) { 
        super.invalidateDrawable(drawable); 
        // Only the holder's drawable is applied again as background; other drawables just get the
        // normal invalidation.
        if (mDraweeHolder.getHierarchy().getTopLevelDrawable() == drawable) { 
            setBackgroundDrawable(mDraweeHolder.getHierarchy().getTopLevelDrawable()); 
        } 
    } 
  
    @Override 
    public void onStartTemporaryDetach() { 
        super.onStartTemporaryDetach(); 
        setBackgroundDrawable(null); 
  
        // The view is temporarily detached, so detach the top level drawable too. 
        mDraweeHolder.onDetach(); 
    } 
  
    @Override 
    public void onFinishTemporaryDetach() { 
        super.onFinishTemporaryDetach(); 
        // The callback is restored because onStartTemporaryDetach removed the background drawable,
        // which clears it.
        mDraweeHolder.getTopLevelDrawable().setCallback(this); 
  
        // We are un-detaching, make sure we re-attach our top level drawable. 
        mDraweeHolder.onAttach(); 
        setBackgroundDrawable(mDraweeHolder.getHierarchy().getTopLevelDrawable()); 
    } 
}
