/*
 * Gives typed access to the views of the activity_apply layout: a title bar, a pull-to-refresh
 * list, a bottom RelativeLayout, a checkbox and a commit text. The layout has no variables or
 * expressions. The bind methods verify the root's layout tag before the constructor maps the six
 * views by index. The dirty flag only records whether a rebind has been requested.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class ActivityApplyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.rv_bottom, 3);
        sViewsWithIds.put(R.id.ck_select, 4);
        sViewsWithIds.put(R.id.tv_commit, 5);
    }

    // views
    @NonNull
    public final CheckBox ckSelect;
    @NonNull
    public final PullToRefreshRecyclerView listView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rvBottom;
    /**
     * Typed as View and annotated Nullable, so no concrete class or presence should be assumed.
     */
    @Nullable
    public final View titleBar;
    @NonNull
    public final TextView tvCommit;

    public ActivityApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 6 slots: the root plus the five ids registered above. Each registered
        // index must stay below this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ckSelect = (CheckBox) bindings[4];
        this.listView = (PullToRefreshRecyclerView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag, already checked by bind, is cleared before setRootTag records
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.rvBottom = (RelativeLayout) bindings[3];
        this.titleBar = (View) bindings[1];
        this.tvCommit = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, since nothing is bound. It keeps hasPendingBindings true
            // until executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is accepted and ignored, and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under the same lock that invalidateAll uses, so they can't
        // interleave with a new request.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityApplyBinding)DataBindingUtil.<ActivityApplyBinding>inflate(inflater, R.layout.activity_apply, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params from a container are applied, then checks
        // the view in bind.
        return bind(inflater.inflate(R.layout.activity_apply, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not tagged "layout/activity_apply_0", including one with a null tag, causes a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplyBinding(bindingComponent, view);
    }
}
