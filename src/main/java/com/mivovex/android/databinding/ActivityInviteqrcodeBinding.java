/*
 * Binds the activity_inviteqrcode layout to typed fields: a SimpleDraweeView for the QR image,
 * plus save and share texts, under a LinearLayout root. The inflate overloads and bind all end in
 * the constructor. The constructor maps the view tree into a slot array with mapBindings and casts
 * each slot to its field. Nothing is data-bound, so the only state is the dirty flag that
 * invalidateAll sets, hasPendingBindings reports and executeBindings clears.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;

public class ActivityInviteqrcodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot table for mapBindings. Slot 0 is the root and needs no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // iv_qrcode takes slot 1, which the constructor casts to SimpleDraweeView, so the view in
        // the layout must be that type.
        sViewsWithIds.put(R.id.iv_qrcode, 1);
        sViewsWithIds.put(R.id.tv_save, 2);
        sViewsWithIds.put(R.id.tv_share, 3);
    }

    // views
    @NonNull
    public final SimpleDraweeView ivQrcode;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvShare;

    public ActivityInviteqrcodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are tracked, so onFieldChange can always return false.
        super(bindingComponent, root, 0);
        // A size of 4 covers slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivQrcode = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSave = (TextView) bindings[2];
        this.tvShare = (TextView) bindings[3];
        // Ties the binding to its root view before the rebind is scheduled.
        setRootTag(root);
        // Narrows the flag from all ones to 0x1 and schedules the first rebind.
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
            // True whenever any bit remains set, including right after construction.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and the reset happen as one step under the lock, matching the locked write
            // in invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityInviteqrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteqrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInviteqrcodeBinding)DataBindingUtil.<ActivityInviteqrcodeBinding>inflate(inflater, R.layout.activity_inviteqrcode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityInviteqrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteqrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params from a container apply, then relies on bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.activity_inviteqrcode, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityInviteqrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityInviteqrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or none, raises a RuntimeException that quotes the tag found.
        if (!"layout/activity_inviteqrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteqrcodeBinding(bindingComponent, view);
    }
}
