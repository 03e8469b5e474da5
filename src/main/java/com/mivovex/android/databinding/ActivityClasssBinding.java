/*
 * Exposes the twenty views of layout activity_classs as typed final fields, so callers can set
 * listeners and content without finding views themselves. The ScrollView root holds header images,
 * class and member sections, grids and text counters. Construction maps all of them in one
 * mapBindings pass and then requests a rebind. The static inflate overloads lead either through
 * DataBindingUtil or through bind, which rejects views whose root tag does not name this layout.
 * After construction, only mDirtyFlags changes, under the instance lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.ui.NoScrollGridView;

public class ActivityClasssBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 20 follow the order of views in this table; for example R.id.gv_member is slot 19
     * and is cast to gvMember. Slot 0, the root, needs no id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_person_login, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.ly_more, 3);
        sViewsWithIds.put(R.id.img_classheader, 4);
        sViewsWithIds.put(R.id.img_modifypic, 5);
        sViewsWithIds.put(R.id.tv_calssnum, 6);
        sViewsWithIds.put(R.id.ly_class, 7);
        sViewsWithIds.put(R.id.tv_msghistory, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
        sViewsWithIds.put(R.id.tv_file, 10);
        sViewsWithIds.put(R.id.tv_invite, 11);
        sViewsWithIds.put(R.id.rv_apply, 12);
        sViewsWithIds.put(R.id.tv_joinnum, 13);
        sViewsWithIds.put(R.id.ly_teacher, 14);
        sViewsWithIds.put(R.id.tv_teachername, 15);
        sViewsWithIds.put(R.id.tv_teahcer_type, 16);
        sViewsWithIds.put(R.id.ly_member, 17);
        sViewsWithIds.put(R.id.gv_teacher, 18);
        sViewsWithIds.put(R.id.gv_member, 19);
        sViewsWithIds.put(R.id.tv_allmember, 20);
    }

    @NonNull
    public final NoScrollGridView gvMember;
    @NonNull
    public final NoScrollGridView gvTeacher;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final SimpleDraweeView imgClassheader;
    @NonNull
    public final ImageView imgModifypic;
    @NonNull
    public final LinearLayout lyClass;
    @NonNull
    public final LinearLayout lyMember;
    @NonNull
    public final LinearLayout lyMore;
    @NonNull
    public final LinearLayout lyTeacher;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final RelativeLayout rvApply;
    /**
     * Typed as plain View, so any view class at that id is accepted.
     */
    @NonNull
    public final View rvPersonLogin;
    @NonNull
    public final TextView tvAllmember;
    @NonNull
    public final TextView tvCalssnum;
    @NonNull
    public final TextView tvFile;
    @NonNull
    public final TextView tvInvite;
    @NonNull
    public final TextView tvJoinnum;
    @NonNull
    public final TextView tvMsghistory;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvTeachername;
    @NonNull
    public final TextView tvTeahcerType;
    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x1; both values count as
     * pending.
     */
    private long mDirtyFlags = -1;

    public ActivityClasssBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-one slots: the root at 0 plus twenty ids, so the highest index used below is 20.
        // Adding a view to the table means raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.gvMember = (NoScrollGridView) bindings[19];
        this.gvTeacher = (NoScrollGridView) bindings[18];
        this.imgBack = (ImageView) bindings[2];
        // The cast fails with a ClassCastException if the layout holds another view type at
        // img_classheader.
        this.imgClassheader = (SimpleDraweeView) bindings[4];
        this.imgModifypic = (ImageView) bindings[5];
        this.lyClass = (LinearLayout) bindings[7];
        this.lyMember = (LinearLayout) bindings[17];
        this.lyMore = (LinearLayout) bindings[3];
        this.lyTeacher = (LinearLayout) bindings[14];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root ScrollView's layout tag; setRootTag then attaches this binding to the
        // root instead.
        this.mboundView0.setTag(null);
        this.rvApply = (RelativeLayout) bindings[12];
        this.rvPersonLogin = (View) bindings[1];
        this.tvAllmember = (TextView) bindings[20];
        this.tvCalssnum = (TextView) bindings[6];
        this.tvFile = (TextView) bindings[10];
        this.tvInvite = (TextView) bindings[11];
        this.tvJoinnum = (TextView) bindings[13];
        this.tvMsghistory = (TextView) bindings[8];
        this.tvSend = (TextView) bindings[9];
        this.tvTeachername = (TextView) bindings[15];
        this.tvTeahcerType = (TextView) bindings[16];
        setRootTag(root);
        // Called last, so the scheduled rebind never runs against unassigned fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; nothing else is tracked, so invalidation is
            // all-or-nothing.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is pending; the lock keeps this read consistent with
            // writes from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. After this, hasPendingBindings
            // is false, and no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityClasssBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the new tree joins root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClasssBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityClasssBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_classs, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityClasssBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClasssBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and attach set to false, no parent layout params are applied to the
        // new root; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_classs, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityClasssBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityClasssBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a null tag fail the check rather than throw a
        // NullPointerException. Either way, a RuntimeException names the tag.
        if (!"layout/activity_classs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClasssBinding(bindingComponent, view);
    }
}
