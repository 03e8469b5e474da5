/*
 * Binds layout activity_commentlist and exposes each of its views as a field filled once by
 * mapBindings. The root RelativeLayout holds a title bar, a pull-to-refresh list, a scroll-to-top
 * image and a bottom bar with two text actions. Callers get an instance through inflate or bind,
 * and bind verifies the root tag first. A single dirty-flag word, read and written under the
 * instance lock, tracks whether a rebind is pending.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class ActivityCommentlistBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * R.id.title_bar maps to slot 1 and R.id.tv_join to slot 6; the root, which has no entry,
     * fills slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.iv_scroll_top, 3);
        sViewsWithIds.put(R.id.bottom, 4);
        sViewsWithIds.put(R.id.tv_writecomment, 5);
        sViewsWithIds.put(R.id.tv_join, 6);
    }

    @NonNull
    public final RelativeLayout bottom;
    @NonNull
    public final ImageView ivScrollTop;
    @NonNull
    public final PullToRefreshRecyclerView listView;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Marked nullable and typed as plain View, unlike the other fields; the cast accepts whatever
     * view the layout has at title_bar.
     */
    @Nullable
    public final View titleBar;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvWritecomment;
    private long mDirtyFlags = -1;

    public ActivityCommentlistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six ids, so the indices used below run from 0 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottom = (RelativeLayout) bindings[4];
        this.ivScrollTop = (ImageView) bindings[3];
        this.listView = (PullToRefreshRecyclerView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.titleBar = (View) bindings[1];
        this.tvJoin = (TextView) bindings[6];
        this.tvWritecomment = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag there is, since nothing finer is tracked.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; every id yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags together means an invalidateAll racing with this call
            // is either consumed or stays pending. No view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCommentlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCommentlistBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_commentlist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCommentlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and hands the result to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_commentlist, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCommentlistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCommentlistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than exactly layout/activity_commentlist_0, null included, ends in a
        // RuntimeException naming that tag.
        if (!"layout/activity_commentlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommentlistBinding(bindingComponent, view);
    }
}
