/*
 * Wraps an inflated search-result layout and exposes its six id-bearing views as typed public
 * fields, while the root linear layout stays private. Every static inflate and bind overload ends
 * in the constructor, either through DataBindingUtil or through the local bind, which checks the
 * root's tag first. The constructor has the base class gather the views into an array and casts
 * each slot to its field. The dirty-flag field is shared by invalidateAll, hasPendingBindings and
 * executeBindings under the instance lock. No variables or observable fields exist, so a rebind
 * only clears that flag.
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

import com.mivovex.android.R;

public class ActivitySearchResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the
        // root, so the six ids fill slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_title, 1);
        sViewsWithIds.put(R.id.tv_global_search, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
        sViewsWithIds.put(R.id.rv_tab, 4);
        sViewsWithIds.put(R.id.tab, 5);
        sViewsWithIds.put(R.id.vp_data, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout rlTopTitle;
    @NonNull
    public final android.widget.RelativeLayout rvTab;
    @NonNull
    public final com.mivovex.ui.CustomSlidingTabLayout tab;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final com.mivovex.ui.ClearEditText tvGlobalSearch;
    @NonNull
    public final android.support.v4.view.ViewPager vpData;
    /**
     * Starts as -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 7 slots: the root at index 0 plus the six ids mapped above. Each cast below
        // relies on those indexes; for example, tvGlobalSearch reads slot 2 because
        // R.id.tv_global_search was put with 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the layout tag that located the root, so passing this same view directly to bind
        // a second time fails its tag check.
        this.rootLayout.setTag(null);
        this.rlTopTitle = ((android.widget.RelativeLayout) bindings[1]);
        this.rvTab = ((android.widget.RelativeLayout) bindings[4]);
        this.tab = ((com.mivovex.ui.CustomSlidingTabLayout) bindings[5]);
        this.tvCancel = ((android.widget.TextView) bindings[3]);
        this.tvGlobalSearch = ((com.mivovex.ui.ClearEditText) bindings[2]);
        this.vpData = ((android.support.v4.view.ViewPager) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags under the lock, so hasPendingBindings returns false
            // afterward; nothing is bound, so no view is touched.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySearchResultBinding)DataBindingUtil.<ActivitySearchResultBinding>inflate(inflater, R.layout.activity_search_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and throws, so only a root inflated from
        // activity_search_result with its tag intact is accepted.
        if (!"layout/activity_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchResultBinding(bindingComponent, view);
    }
}
