/*
 * Connects the message-list layout to typed fields: a PullToRefreshRecyclerView, an ImageView and
 * the RelativeLayout root. All factory methods converge on the constructor. The constructor maps a
 * 3-slot array from the tree and assigns each slot by index. The dirty-flag methods share
 * mDirtyFlags under the instance lock, and a rebind only resets it. Behavior such as scrolling or
 * refreshing is not set up here; callers attach it through the fields.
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

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class ActivityMsglistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two ids plus root slot 0 give the 3 passed to mapBindings. list_view is slot 1 and
        // iv_scroll_top is slot 2.
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.iv_scroll_top, 2);
    }

    // views
    @NonNull
    public final ImageView ivScrollTop;
    @NonNull
    public final PullToRefreshRecyclerView listView;
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityMsglistBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array index follows the table above: listView reads slot 1 and ivScrollTop reads
        // slot 2. Swapping the numbers in one place without the other makes the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivScrollTop = (ImageView) bindings[2];
        this.listView = (PullToRefreshRecyclerView) bindings[1];
        // Unlike the other layouts here, the root is cast to RelativeLayout, so the layout's top
        // element must be one.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker that bind tests, so the same root cannot be bound twice.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the superclass to schedule executeBindings. There the flag set on the line above is
        // read and reset to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag, whether 1 from invalidateAll or the initial -1, counts as
                // pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Always true, and nothing is kept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset inside the lock so an invalidateAll racing with this call leaves its 1 in
            // place afterwards rather than being overwritten.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityMsglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMsglistBinding)DataBindingUtil.<ActivityMsglistBinding>inflate(inflater, R.layout.activity_msglist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMsglistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsglistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation without a parent gives a root with no container layout params. bind then
        // verifies the marker on it.
        return bind(inflater.inflate(R.layout.activity_msglist, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMsglistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMsglistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Equality with the marker string is required. Any other tag, including null, throws.
        if (!"layout/activity_msglist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMsglistBinding(bindingComponent, view);
    }
}
