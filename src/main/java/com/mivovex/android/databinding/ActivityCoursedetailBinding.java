/*
 * Binds the activity_coursedetail layout, collecting its thirteen slotted views, including the
 * toolbar, video player, tab strip and pager, into typed public fields without binding any data.
 * Both the inflate overloads and bind lead to the constructor, which fills a slot array from the
 * static id table and casts each slot to its field. A single dirty-flag word, guarded by the
 * object's lock, moves from set at construction to cleared by executeBindings; setVariable and
 * onFieldChange hold no state.
 */
package com.mivovex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.mivovex.android.R;
import com.mivovex.ui.CustomSlidingTabLayout;
import com.mivovex.ui.WrapContentHeightViewPager;

public class ActivityCoursedetailBinding extends ViewDataBinding {
    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource id to slot table, filled once in the static block and read by every constructor
     * call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout bottom;
    @NonNull
    public final LinearLayout lyTab;
    /**
     * Root of the tree at slot 0, located by its binding tag rather than by id.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final VideoPlayerView playerView;
    @NonNull
    public final CustomSlidingTabLayout tab;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvFav;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final WrapContentHeightViewPager vpData;

    public ActivityCoursedetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, which leaves onFieldChange with nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Fills a 13-slot array from the view tree: R.id.player_view lands in slot 2 and is cast
        // to VideoPlayerView for playerView, and R.id.vp_data lands in slot 8 for vpData.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bottom = (RelativeLayout) bindings[9];
        this.lyTab = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once it has been found.
        this.mboundView0.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[7];
        this.playerView = (VideoPlayerView) bindings[2];
        this.tab = (CustomSlidingTabLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[3];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[1];
        this.tvComment = (TextView) bindings[6];
        this.tvFav = (TextView) bindings[11];
        this.tvJoin = (TextView) bindings[12];
        this.tvShare = (TextView) bindings[10];
        this.vpData = (WrapContentHeightViewPager) bindings[8];
        // Records this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Sets the dirty word and queues the first rebind pass.
        invalidateAll();
    }

    /**
     * The lock guards the flag word against concurrent readers; requestRebind is called outside it
     * and only schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true until executeBindings has cleared every dirty bit.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true for any id without keeping the value; no field in this class depends on a
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is observed, so every change reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Reads and zeroes the dirty word under the lock and touches no view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCoursedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoursedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCoursedetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_coursedetail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCoursedetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCoursedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_coursedetail, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCoursedetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root tag must equal "layout/activity_coursedetail_0"; a null or different tag throws a
     * RuntimeException that names the tag.
     */
    @NonNull
    public static ActivityCoursedetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_coursedetail_0".equals(view.getTag())) {
            return new ActivityCoursedetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slots 1 to 12 here must match the indexes the constructor casts; slot 0 is absent
        // because the root is found by tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.player_view, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ly_tab, 4);
        sViewsWithIds.put(R.id.tab, 5);
        sViewsWithIds.put(R.id.tv_comment, 6);
        sViewsWithIds.put(R.id.nestedScrollView, 7);
        sViewsWithIds.put(R.id.vp_data, 8);
        sViewsWithIds.put(R.id.bottom, 9);
        sViewsWithIds.put(R.id.tv_share, 10);
        sViewsWithIds.put(R.id.tv_fav, 11);
        sViewsWithIds.put(R.id.tv_join, 12);
    }
}
