/*
 * Binds the activity_teacherinvite layout, two EditTexts and a TextView under a LinearLayout root,
 * to public fields. bind checks the root's layout tag, and the constructor collects a four-slot
 * array through mapBindings and casts the slots into fields. Nothing in the layout is data-bound,
 * so the other overrides just raise, report and clear the one pending bit in mDirtyFlags, always
 * under synchronized(this).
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivovex.android.R;

public class ActivityTeacherinviteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * edt_phone takes slot 1 and edt_account slot 2, the reverse of the field order below, so
     * edtAccount is read from bindings[2].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edt_phone, 1);
        sViewsWithIds.put(R.id.edt_account, 2);
        sViewsWithIds.put(R.id.tv_commit, 3);
    }

    // views
    @NonNull
    public final EditText edtAccount;
    @NonNull
    public final EditText edtPhone;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCommit;

    public ActivityTeacherinviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus edt_phone, edt_account and tv_commit.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Swapping these indices would put the account field on the phone view; both are EditText,
        // so no cast error would reveal it.
        this.edtAccount = (EditText) bindings[2];
        this.edtPhone = (EditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag left from inflation; a second bind on this root then throws.
        this.mboundView0.setTag(null);
        this.tvCommit = (TextView) bindings[3];
        setRootTag(root);
        // The all-ones value from the field initializer becomes 1, and a first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind lives in the base class and schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were passed to super, so false is the only answer.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen as one locked step; with no expressions, clearing is the whole
        // effect.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityTeacherinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Returns the binding DataBindingUtil creates for the inflated activity_teacherinvite root.
     */
    @NonNull
    public static ActivityTeacherinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTeacherinviteBinding)DataBindingUtil.<ActivityTeacherinviteBinding>inflate(inflater, R.layout.activity_teacherinvite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTeacherinviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeacherinviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_teacherinvite, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTeacherinviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeacherinviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a tag of "layout/activity_updatename_0" fails and throws a RuntimeException
        // naming that tag.
        if (!"layout/activity_teacherinvite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeacherinviteBinding(bindingComponent, view);
    }
}
