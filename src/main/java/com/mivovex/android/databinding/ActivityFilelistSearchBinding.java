/*
 * Binds the activity_filelist_search layout to typed fields for its search box, pull-to-refresh
 * list, footer text and rename, move and delete texts. Every inflate and bind path ends in the
 * constructor. The constructor has mapBindings walk the view tree into an array, using the slots
 * in sViewsWithIds, and then casts each slot into a field. No variables are bound, so the only
 * mutable state is the dirty flag, which hasPendingBindings reads and executeBindings clears.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.PullToRefreshRecyclerView;

public class ActivityFilelistSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to array slots. Slot 0 stays free for the root, which mapBindings finds by its
     * layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots must match the constructor's casts: R.id.list_view goes to slot 3, and bindings[3]
        // is cast to PullToRefreshRecyclerView.
        sViewsWithIds.put(R.id.edt_keyword, 1);
        sViewsWithIds.put(R.id.tv_foot, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.tv_rename, 4);
        sViewsWithIds.put(R.id.tv_move, 5);
        sViewsWithIds.put(R.id.tv_del, 6);
    }

    // views
    @NonNull
    public final EditText edtKeyword;
    @NonNull
    public final PullToRefreshRecyclerView listView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvDel;
    @NonNull
    public final TextView tvFoot;
    @NonNull
    public final TextView tvMove;
    @NonNull
    public final TextView tvRename;

    public ActivityFilelistSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the highest slot, 6, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.edtKeyword = (EditText) bindings[1];
        this.listView = (PullToRefreshRecyclerView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Drops the layout tag that bind checked on the root.
        this.mboundView0.setTag(null);
        this.tvDel = (TextView) bindings[6];
        this.tvFoot = (TextView) bindings[2];
        this.tvMove = (TextView) bindings[5];
        this.tvRename = (TextView) bindings[4];
        setRootTag(root);
        // Runs after the field initializer, so it narrows the all-ones starting value to 0x1 and
        // schedules a rebind.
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
            // Reads under the same lock that guards every write, so it stays true from
            // construction until executeBindings zeroes the flag.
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
            // Copying and zeroing in one locked step means an invalidateAll that arrives later
            // sets the flag again instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityFilelistSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFilelistSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFilelistSearchBinding)DataBindingUtil.<ActivityFilelistSearchBinding>inflate(inflater, R.layout.activity_filelist_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFilelistSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFilelistSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root element's layout params are not applied; the view then goes
        // through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_filelist_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFilelistSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFilelistSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal also rejects an untagged view, and the message then shows
        // "null".
        if (!"layout/activity_filelist_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFilelistSearchBinding(bindingComponent, view);
    }
}
