/*
 * Binds the activity_filelist_mine layout, exposing nine views such as the pull-to-refresh
 * expandable list, a frame container, the search and menu rows and three action labels as typed
 * fields, with nothing bound to data. The inflate overloads and bind both end in the constructor,
 * which fills the slot array from the static id table and casts each slot. A dirty-flag word
 * guarded by the object's lock is set at construction and cleared by executeBindings without any
 * view update.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;
import com.mivovex.android.R;

public class ActivityFilelistMineBinding extends ViewDataBinding {
    /**
     * No included layouts for mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id to slot table; it has no entries for slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set so a new instance counts as pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final PullToRefreshExpandableListView exlistview;
    @NonNull
    public final FrameLayout fy;
    @NonNull
    public final LinearLayout lyMenu;
    @NonNull
    public final LinearLayout lySearch;
    @Nullable
    public final View lyTitle;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvDel;
    @NonNull
    public final TextView tvMove;
    @NonNull
    public final TextView tvRename;

    public ActivityFilelistMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers zero observable fields.
        super(bindingComponent, root, 0);
        // Fills nine slots; fy at slot 1 and the root at slot 0 are absent from the id table and
        // are found by their binding tags, while R.id.exlistview maps to slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.exlistview = (PullToRefreshExpandableListView) bindings[4];
        this.fy = (FrameLayout) bindings[1];
        // Slot 1 was found by tag, so that tag is cleared just as the root's is below.
        this.fy.setTag(null);
        this.lyMenu = (LinearLayout) bindings[5];
        this.lySearch = (LinearLayout) bindings[3];
        this.lyTitle = (View) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDel = (TextView) bindings[8];
        this.tvMove = (TextView) bindings[7];
        this.tvRename = (TextView) bindings[6];
        // Stores this binding on the root view.
        setRootTag(root);
        // Marks all bindings dirty and queues the first pass.
        invalidateAll();
    }

    /**
     * Updates the dirty word under the lock, then asks for a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings has run.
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
     * Claims any variable id without storing it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Without observed fields no change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Zeroes the dirty word under the lock; nothing else happens.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFilelistMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFilelistMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFilelistMineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_filelist_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFilelistMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFilelistMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_filelist_mine, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFilelistMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only the tag "layout/activity_filelist_mine_0" is accepted; anything else, null included,
     * throws a RuntimeException.
     */
    @NonNull
    public static ActivityFilelistMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_filelist_mine_0".equals(view.getTag())) {
            return new ActivityFilelistMineBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Starts at slot 2 because slots 0 and 1 are located by tag; each number must match the
        // index the constructor casts.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ly_title, 2);
        sViewsWithIds.put(R.id.ly_search, 3);
        sViewsWithIds.put(R.id.exlistview, 4);
        sViewsWithIds.put(R.id.ly_menu, 5);
        sViewsWithIds.put(R.id.tv_rename, 6);
        sViewsWithIds.put(R.id.tv_move, 7);
        sViewsWithIds.put(R.id.tv_del, 8);
    }
}
