/*
 * Wraps the view tree of the activity_course_buy layout in a binding object that exposes its
 * nineteen slotted views as typed fields, with no data variables or observed fields. Callers
 * either inflate through one of the inflate overloads or wrap an existing view with bind, and both
 * paths end in the constructor. The constructor uses the static id table to collect views into an
 * array and casts each slot to its field. The dirty-flag word is shared by invalidateAll,
 * hasPendingBindings and executeBindings under the object's lock; because nothing is bound,
 * executeBindings only resets it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;

public class ActivityCourseBuyBinding extends ViewDataBinding {
    /**
     * Null because no included layouts are bound through this class, so mapBindings receives none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots in the array built by mapBindings; filled once in the static
     * block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 sets every bit, so a fresh instance already counts as pending before
     * invalidateAll narrows the word to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RelativeLayout bottom;
    @NonNull
    public final SimpleDraweeView imgClassheader;
    @NonNull
    public final View line;
    @Nullable
    public final View lytitle;
    /**
     * Slot 0, the root of the inflated tree; kept private because callers reach it through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final LinearLayout tg;
    @NonNull
    public final RelativeLayout tg1;
    @NonNull
    public final RelativeLayout tg11;
    @NonNull
    public final TextView tv;
    @NonNull
    public final TextView tvClassname;
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final TextView tvNormalprice;
    @NonNull
    public final TextView tvPayMoney;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvTotalmoney;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvVipprice;
    @Nullable
    public final View vClass;

    public ActivityCourseBuyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding listens to, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root into a 19-slot array, placing each view whose id
        // is in sViewsWithIds at its mapped slot; for example R.id.tv_join goes to 18 and is read
        // back below as tvJoin. Slots 0 and 1 have no id entry and are found by their binding tags
        // instead.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.bottom = (RelativeLayout) bindings[16];
        this.imgClassheader = (SimpleDraweeView) bindings[5];
        this.line = (View) bindings[14];
        this.lytitle = (View) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Once the view is slotted its binding tag is no longer needed, so it is cleared here and
        // for mboundView1.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tg = (LinearLayout) bindings[7];
        this.tg1 = (RelativeLayout) bindings[9];
        this.tg11 = (RelativeLayout) bindings[4];
        this.tv = (TextView) bindings[10];
        this.tvClassname = (TextView) bindings[6];
        this.tvJoin = (TextView) bindings[18];
        this.tvNormalprice = (TextView) bindings[11];
        this.tvPayMoney = (TextView) bindings[17];
        this.tvRemark = (TextView) bindings[12];
        this.tvTotalmoney = (TextView) bindings[15];
        this.tvVip = (TextView) bindings[13];
        this.tvVipprice = (TextView) bindings[8];
        this.vClass = (View) bindings[3];
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the flag word to 1 under the lock, then requestRebind schedules executeBindings rather
     * than running it immediately.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which holds from construction until the next
     * executeBindings clears the word.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any variable id and reports it as handled without storing the value, since nothing
     * in this class reads a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With zero observed fields there is no case to match, so every change is reported as not
     * affecting this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Takes and clears the dirty word under the lock; no view is written, so the only visible
     * effect is that hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCourseBuyBinding) DataBindingUtil.inflate(inflater, R.layout.activity_course_buy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the layout root's own layout params are not applied, then
     * checks and wraps the view through bind.
     */
    @NonNull
    public static ActivityCourseBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_course_buy, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCourseBuyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals "layout/activity_course_buy_0"; any other tag,
     * including null, throws a RuntimeException that names the tag it found.
     */
    @NonNull
    public static ActivityCourseBuyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_course_buy_0".equals(view.getTag())) {
            return new ActivityCourseBuyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot number here must match the index the constructor reads, or a field gets the
        // wrong view or null. Numbering starts at 2 because slots 0 and 1 are located by tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lytitle, 2);
        sViewsWithIds.put(R.id.v_class, 3);
        sViewsWithIds.put(R.id.tg11, 4);
        sViewsWithIds.put(R.id.img_classheader, 5);
        sViewsWithIds.put(R.id.tv_classname, 6);
        sViewsWithIds.put(R.id.tg, 7);
        sViewsWithIds.put(R.id.tv_vipprice, 8);
        sViewsWithIds.put(R.id.tg1, 9);
        sViewsWithIds.put(R.id.tv, 10);
        sViewsWithIds.put(R.id.tv_normalprice, 11);
        sViewsWithIds.put(R.id.tv_remark, 12);
        sViewsWithIds.put(R.id.tv_vip, 13);
        sViewsWithIds.put(R.id.line, 14);
        sViewsWithIds.put(R.id.tv_totalmoney, 15);
        sViewsWithIds.put(R.id.bottom, 16);
        sViewsWithIds.put(R.id.tv_pay_money, 17);
        sViewsWithIds.put(R.id.tv_join, 18);
    }
}
