/*
 * Gives typed access to the views of the login layout, so callers read fields instead of searching
 * the tree by id. Every static inflate and bind entry point ends in the constructor. The
 * constructor walks the view tree once through mapBindings, puts the root in slot 0 and each id
 * listed in sViewsWithIds in its own slot, then casts each slot into a field. The only shared
 * state is mDirtyFlags: invalidateAll sets it and executeBindings clears it, both under the same
 * lock. No values are ever written into the views.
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

import com.mivovex.android.R;
import com.mivovex.ui.CountDownTextView;

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the array index where mapBindings stores that view. Slots 1 to 5 plus
        // root slot 0 make up the count of 6 passed in the constructor, so adding an id here means
        // raising that count too.
        sViewsWithIds.put(R.id.edt_account, 1);
        sViewsWithIds.put(R.id.edt_pwd, 2);
        sViewsWithIds.put(R.id.btn_sendcode, 3);
        sViewsWithIds.put(R.id.edt_code, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }

    // views
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final CountDownTextView btnSendcode;
    @NonNull
    public final EditText edtAccount;
    @NonNull
    public final EditText edtCode;
    @NonNull
    public final EditText edtPwd;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns an array of length 6 indexed by the slot numbers above. A view of the wrong type
        // in the layout fails at the cast below with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[5];
        this.btnSendcode = (CountDownTextView) bindings[3];
        this.edtAccount = (EditText) bindings[1];
        this.edtCode = (EditText) bindings[4];
        this.edtPwd = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag removes the layout marker that bind checks, so a second
        // bind on this same root throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1, replacing the all-ones initial value, so hasPendingBindings
        // returns true until the first executeBindings runs.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind, so the
        // tag check applies here as well.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be the marker this layout puts on its root. A view from another layout, or
        // a root already bound, fails here.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
