/*
 * Holds references to the course-introduction layout's views: a rating bar and seven text views
 * are public, and the root linear layout is private. Inflation through any static overload ends in
 * the constructor, which receives a 9-slot view array from mapBindings and casts each slot by the
 * index set in the static block. After construction the binding has nothing to bind.
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags while
 * holding the instance lock.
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

public class FragmentCourseintroduceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here decides a cast below; for example, R.id.rtbar maps to 2, so the
        // constructor casts bindings[2] to RatingBar. Changing an index here requires changing the
        // matching cast too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.rtbar, 2);
        sViewsWithIds.put(R.id.tv_learning, 3);
        sViewsWithIds.put(R.id.tv_vipprice, 4);
        sViewsWithIds.put(R.id.tv, 5);
        sViewsWithIds.put(R.id.tv_normalprice, 6);
        sViewsWithIds.put(R.id.tv_joinvip, 7);
        sViewsWithIds.put(R.id.tv_introduce, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RatingBar rtbar;
    @NonNull
    public final android.widget.TextView tv;
    @NonNull
    public final android.widget.TextView tvIntroduce;
    @NonNull
    public final android.widget.TextView tvJoinvip;
    @NonNull
    public final android.widget.TextView tvLearning;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNormalprice;
    @NonNull
    public final android.widget.TextView tvVipprice;
    /**
     * A nonzero value means a rebind is owed; starting at -1 rather than 0 marks a fresh binding
     * as pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentCourseintroduceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 covers root slot 0 plus the eight ids mapped to 1 through 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.rtbar = ((android.widget.RatingBar) bindings[2]);
        this.tv = ((android.widget.TextView) bindings[5]);
        this.tvIntroduce = ((android.widget.TextView) bindings[8]);
        this.tvJoinvip = ((android.widget.TextView) bindings[7]);
        this.tvLearning = ((android.widget.TextView) bindings[3]);
        this.tvName = ((android.widget.TextView) bindings[1]);
        this.tvNormalprice = ((android.widget.TextView) bindings[6]);
        this.tvVipprice = ((android.widget.TextView) bindings[4]);
        setRootTag(root);
        // Runs last so the rebind it requests finds every field already assigned.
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
            // Any nonzero value counts, whether the initial -1 or the 1 set by invalidateAll.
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
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is what makes hasPendingBindings return false after the scheduled
            // rebind runs.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentCourseintroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil; the four-argument overload
        // lets a caller supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseintroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCourseintroduceBinding)DataBindingUtil.<FragmentCourseintroduceBinding>inflate(inflater, R.layout.fragment_courseintroduce, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCourseintroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseintroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_courseintroduce, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCourseintroduceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseintroduceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag ends in _0. A view whose tag is any other string, or null, leads to a
        // RuntimeException that includes the tag found.
        if (!"layout/fragment_courseintroduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseintroduceBinding(bindingComponent, view);
    }
}
