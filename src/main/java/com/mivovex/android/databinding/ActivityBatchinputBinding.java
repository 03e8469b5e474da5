/*
 * Binds the activity_batchinput layout. The constructor looks up the LinearLayout root, the
 * RecyclerView list and the commit TextView once and exposes them as fields. The static inflate
 * and bind methods all end in the constructor, after bind has checked the root's tag. No variables
 * are bound, so the only state besides the views is a dirty flag that marks a rebind as pending
 * until executeBindings clears it.
 */
package com.mivovex.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;

public class ActivityBatchinputBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id is placed in its slot of the bindings array; slot 0 is left for the root.
        sViewsWithIds.put(R.id.recycler_list, 1);
        sViewsWithIds.put(R.id.tv_commit, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView tvCommit;

    public ActivityBatchinputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields; onFieldChange returns false to match.
        super(bindingComponent, root, 0);
        // A count of 3 means the root plus recycler_list and tv_commit; any new id mapped above
        // needs a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag ties the binding to the view.
        this.mboundView0.setTag(null);
        this.recyclerList = (RecyclerView) bindings[1];
        this.tvCommit = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a rebind, so hasPendingBindings is true from
        // construction onwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit stands for everything being stale, since there are no separate
            // variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings and invalidateAll use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, although nothing is stored.
        boolean variableSet = true;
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
            // Flags are zeroed under the lock; there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityBatchinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBatchinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityBatchinputBinding)DataBindingUtil.<ActivityBatchinputBinding>inflate(inflater, R.layout.activity_batchinput, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBatchinputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBatchinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then binds the result, so the tag check below
        // still applies.
        return bind(inflater.inflate(R.layout.activity_batchinput, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBatchinputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBatchinputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without exactly this tag is rejected with a RuntimeException that shows the tag
        // it had.
        if (!"layout/activity_batchinput_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBatchinputBinding(bindingComponent, view);
    }
}
