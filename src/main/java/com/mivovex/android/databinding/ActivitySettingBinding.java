/*
 * Binds the settings layout and gives typed public access to nine id-bearing views: three
 * checkboxes, a button and five text views; the outer relative layout and inner linear layout stay
 * private. Every inflate overload reaches the constructor, either through DataBindingUtil or
 * through the local bind, which first checks the root's layout tag. The constructor lets the base
 * class collect the views into an 11-slot array and casts each slot. It then clears the tags of
 * the two private layouts, registers itself on the root and queues a rebind. mDirtyFlags is the
 * only mutable state and is read and written under the instance lock.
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

public class ActivitySettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids start at index 2 because slots 0 and 1 go to the two layouts found through tags
        // rather than ids, so the nine entries cover 2 through 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tg, 2);
        sViewsWithIds.put(R.id.tv_persioninfo, 3);
        sViewsWithIds.put(R.id.cb_sign, 4);
        sViewsWithIds.put(R.id.cb_autoplay, 5);
        sViewsWithIds.put(R.id.cb_allowunwifi, 6);
        sViewsWithIds.put(R.id.tv_clearcache, 7);
        sViewsWithIds.put(R.id.tv_problem, 8);
        sViewsWithIds.put(R.id.tv_about, 9);
        sViewsWithIds.put(R.id.btn_commit, 10);
    }
    // views
    @NonNull
    public final android.widget.Button btnCommit;
    @NonNull
    public final android.widget.CheckBox cbAllowunwifi;
    @NonNull
    public final android.widget.CheckBox cbAutoplay;
    @NonNull
    public final android.widget.CheckBox cbSign;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout innerLayout;
    @NonNull
    public final android.widget.TextView tg;
    @NonNull
    public final android.widget.TextView tvAbout;
    @NonNull
    public final android.widget.TextView tvClearcache;
    @NonNull
    public final android.widget.TextView tvPersioninfo;
    @NonNull
    public final android.widget.TextView tvProblem;
    /**
     * -1 sets all 64 bits, meaning everything is dirty; invalidateAll replaces it with 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots is the highest index used, 10 for btnCommit, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnCommit = ((android.widget.Button) bindings[10]);
        this.cbAllowunwifi = ((android.widget.CheckBox) bindings[6]);
        this.cbAutoplay = ((android.widget.CheckBox) bindings[5]);
        this.cbSign = ((android.widget.CheckBox) bindings[4]);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.innerLayout = ((android.widget.LinearLayout) bindings[1]);
        // Both layouts reached their slots through tags rather than ids, so those tags are cleared
        // once the views are held.
        this.innerLayout.setTag(null);
        this.tg = ((android.widget.TextView) bindings[2]);
        this.tvAbout = ((android.widget.TextView) bindings[9]);
        this.tvClearcache = ((android.widget.TextView) bindings[7]);
        this.tvPersioninfo = ((android.widget.TextView) bindings[3]);
        this.tvProblem = ((android.widget.TextView) bindings[8]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written before requestRebind, so any pending-bindings check made
                // after the request sees work outstanding.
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
        // Accepts every variable id and returns true without storing anything; this binding holds
        // no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes are never reported and no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySettingBinding)DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the root gets no parent layout params; bind
        // then validates the root.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
