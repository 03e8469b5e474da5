/*
 * Wraps the view tree of layout activity_changephone and exposes its buttons, text fields and
 * containers as typed final fields, looked up once in the constructor. Every static inflate and
 * bind overload ends in that constructor, and bind checks the root tag first. Whether a rebind is
 * pending is held in one long, mDirtyFlags, guarded by the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivovex.android.R;
import com.mivovex.ui.ClearEditText;
import com.mivovex.ui.CountDownTextView;

public class ActivityChangephoneBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the array built by mapBindings; for example R.id.edt_pwd goes to
     * slot 4, which the constructor casts to edtPwd.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView_login, 2);
        sViewsWithIds.put(R.id.edt_account, 3);
        sViewsWithIds.put(R.id.edt_pwd, 4);
        sViewsWithIds.put(R.id.btn_sendcode, 5);
        sViewsWithIds.put(R.id.btn_commit, 6);
    }

    @NonNull
    public final Button btnCommit;
    @NonNull
    public final CountDownTextView btnSendcode;
    @NonNull
    public final ClearEditText edtAccount;
    @NonNull
    public final EditText edtPwd;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollViewLogin;
    /**
     * Starts at -1, every bit set, so the object counts as pending until the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivityChangephoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root RelativeLayout, 1 a LinearLayout found without an id, and 2
        // to 6 the views in sViewsWithIds. Each cast below must match the view type in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCommit = (Button) bindings[6];
        this.btnSendcode = (CountDownTextView) bindings[5];
        this.edtAccount = (ClearEditText) bindings[3];
        this.edtPwd = (EditText) bindings[4];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollViewLogin = (ScrollView) bindings[2];
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it schedules sees a complete object.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variable fields, so the value is dropped and true comes back for every id.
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
            // Reading and zeroing under one lock means a concurrent invalidateAll is either
            // consumed here or stays pending. No view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityChangephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChangephoneBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_changephone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChangephoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached with no parent and routes the result through bind, so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_changephone, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChangephoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangephoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one from another layout, fails equals, and the exception message carries
        // the offending tag.
        if (!"layout/activity_changephone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangephoneBinding(bindingComponent, view);
    }
}
