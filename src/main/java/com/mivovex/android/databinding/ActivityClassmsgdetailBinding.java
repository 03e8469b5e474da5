/*
 * Holds the views of layout activity_classmsgdetail as typed fields, looked up once when the
 * object is constructed: a pie chart, three text views and a non-scrolling list under a root
 * LinearLayout. The inflate overloads either build the tree through DataBindingUtil or inflate it
 * unattached and call bind, which checks the root tag before constructing. No variables or
 * observed fields are bound. mDirtyFlags alone records whether a rebind is pending.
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

import com.mivovex.android.R;
import com.mivovex.ui.NoScrollListView;

import lecho.lib.hellocharts.view.PieChartView;

public class ActivityClassmsgdetailBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives the slot index for each view id used by mapBindings; for example R.id.lv_data is slot
     * 5 and becomes lvData. The root has no entry and sits in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.chart, 1);
        sViewsWithIds.put(R.id.tv_seenum, 2);
        sViewsWithIds.put(R.id.tv_notseenum, 3);
        sViewsWithIds.put(R.id.tv_warn, 4);
        sViewsWithIds.put(R.id.lv_data, 5);
    }

    @NonNull
    public final PieChartView chart;
    @NonNull
    public final NoScrollListView lvData;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvNotseenum;
    @NonNull
    public final TextView tvSeenum;
    @NonNull
    public final TextView tvWarn;
    private long mDirtyFlags = -1;

    public ActivityClassmsgdetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots are needed: the root plus the five ids above. A mismatch between a cast here
        // and the layout's view type surfaces as a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.chart = (PieChartView) bindings[1];
        this.lvData = (NoScrollListView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared here; setRootTag below then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.tvNotseenum = (TextView) bindings[3];
        this.tvSeenum = (TextView) bindings[2];
        this.tvWarn = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing finer is tracked; any nonzero value reads as
            // pending in hasPendingBindings.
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
        // Accepts and ignores any variable, reporting true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class the change needs no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags to zero under the lock is all this does, so after a rebind
            // hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityClassmsgdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmsgdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil mapping layout activity_classmsgdetail to this class.
        return (ActivityClassmsgdetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_classmsgdetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityClassmsgdetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmsgdetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_classmsgdetail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityClassmsgdetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClassmsgdetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly layout/activity_classmsgdetail_0 passes; any other tag,
        // including null, throws.
        if (!"layout/activity_classmsgdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassmsgdetailBinding(bindingComponent, view);
    }
}
