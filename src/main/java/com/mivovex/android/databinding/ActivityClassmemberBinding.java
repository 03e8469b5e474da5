/*
 * Binds the activity_classmember layout. The constructor looks up the FrameLayout root and the
 * data ListView once and exposes the list as a field. Static inflate and bind methods all lead to
 * the constructor after the root's tag has been checked. No variables are bound, so the only state
 * besides the views is a dirty flag: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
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
import android.widget.ListView;

import com.mivovex.android.R;

public class ActivityClassmemberBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The only mapped id takes slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.lv_data, 1);
    }

    // views
    @NonNull
    public final ListView lvData;
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityClassmemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the root plus lv_data; adding an id above requires raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.lvData = (ListView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and schedules a rebind, so the binding reports work pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never triggers a rebind, because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock; with no variables there is nothing else to
            // apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityClassmemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClassmemberBinding)DataBindingUtil.<ActivityClassmemberBinding>inflate(inflater, R.layout.activity_classmember, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityClassmemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and never attaches, then binds through the tag check.
        return bind(inflater.inflate(R.layout.activity_classmember, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityClassmemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged with exactly this string and puts the tag it found in the
        // message.
        if (!"layout/activity_classmember_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassmemberBinding(bindingComponent, view);
    }
}
