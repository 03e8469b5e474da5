/*
 * Binds the activity_filelist layout, exposing nine views such as the pull-to-refresh list, search
 * bar, menu row and rename/move/delete labels as typed fields, with no data variables. Inflating
 * or calling bind reaches the constructor, which maps views into slots through the static id table
 * and casts each one. The shared dirty-flag word, guarded by the object's lock, is set at
 * construction and cleared by executeBindings, which writes nothing to the views.
 */
package com.mivovex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class ActivityFilelistBinding extends ViewDataBinding {
    /**
     * Nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot lookup consumed by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set so a new binding reports pending bindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final PullToRefreshRecyclerView listView;
    @NonNull
    public final LinearLayout lyMenu;
    @NonNull
    public final LinearLayout lySearch;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout tg;
    @Nullable
    public final View titleBar;
    @NonNull
    public final TextView tvDel;
    @NonNull
    public final TextView tvMove;
    @NonNull
    public final TextView tvRename;

    public ActivityFilelistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 registers no observable fields.
        super(bindingComponent, root, 0);
        // Collects nine slots: for example R.id.list_view goes to slot 4, cast below to
        // PullToRefreshRecyclerView, and the root fills slot 0 through its binding tag.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.listView = (PullToRefreshRecyclerView) bindings[4];
        this.lyMenu = (LinearLayout) bindings[5];
        this.lySearch = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared after it has been located.
        this.mboundView0.setTag(null);
        this.tg = (LinearLayout) bindings[2];
        this.titleBar = (View) bindings[1];
        this.tvDel = (TextView) bindings[8];
        this.tvMove = (TextView) bindings[7];
        this.tvRename = (TextView) bindings[6];
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    /**
     * Sets the dirty word to 1 under the lock and then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the word to zero.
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
     * Every id is reported as handled, and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No field is observed, so this always reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Only clears the dirty word; no view is updated here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFilelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFilelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFilelistBinding) DataBindingUtil.inflate(inflater, R.layout.activity_filelist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFilelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFilelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_filelist, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFilelistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view's tag is "layout/activity_filelist_0"; a null tag
     * fails the same way.
     */
    @NonNull
    public static ActivityFilelistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_filelist_0".equals(view.getTag())) {
            return new ActivityFilelistBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // The numbers must agree with the constructor's indexes; slot 0 is left for the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tg, 2);
        sViewsWithIds.put(R.id.ly_search, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.ly_menu, 5);
        sViewsWithIds.put(R.id.tv_rename, 6);
        sViewsWithIds.put(R.id.tv_move, 7);
        sViewsWithIds.put(R.id.tv_del, 8);
    }
}
