/*
 * Gives typed access to the views of the activity_addfile layout; the layout has no bound
 * variables. Both bind overloads reject a view whose tag is not this layout's tag. The inflate
 * overloads either hand the layout id to DataBindingUtil or inflate the layout themselves and call
 * bind. The constructor asks mapBindings to find the views by id and stores each one in a final
 * field by its index. The dirty flag only records whether a rebind is pending, because
 * executeBindings has no expressions to evaluate.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.ui.ClearEditText;
import com.mivovex.ui.NoScrollListView;

public class ActivityAddfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ly_title, 1);
        sViewsWithIds.put(R.id.tg1, 2);
        sViewsWithIds.put(R.id.img_add, 3);
        sViewsWithIds.put(R.id.tv_help, 4);
        sViewsWithIds.put(R.id.tg2, 5);
        sViewsWithIds.put(R.id.tg3, 6);
        sViewsWithIds.put(R.id.tv_3, 7);
        sViewsWithIds.put(R.id.tv_4, 8);
        sViewsWithIds.put(R.id.edt_name, 9);
        sViewsWithIds.put(R.id.tg4, 10);
        sViewsWithIds.put(R.id.tv_1, 11);
        sViewsWithIds.put(R.id.tv_2, 12);
        sViewsWithIds.put(R.id.tv_flodername, 13);
        sViewsWithIds.put(R.id.img_indicator, 14);
        sViewsWithIds.put(R.id.listview, 15);
        sViewsWithIds.put(R.id.tg5, 16);
        sViewsWithIds.put(R.id.edt_keyword, 17);
        sViewsWithIds.put(R.id.edt_remark, 18);
        sViewsWithIds.put(R.id.tv_commit, 19);
    }

    // views
    @NonNull
    public final ClearEditText edtKeyword;
    @NonNull
    public final ClearEditText edtName;
    @NonNull
    public final EditText edtRemark;
    @NonNull
    public final ImageView imgAdd;
    @NonNull
    public final ImageView imgIndicator;
    @NonNull
    public final NoScrollListView listview;
    /**
     * Typed only as View and annotated Nullable, so callers should not assume a concrete class or
     * a non-null value.
     */
    @Nullable
    public final View lyTitle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout tg1;
    @NonNull
    public final TextView tg2;
    @NonNull
    public final LinearLayout tg3;
    @NonNull
    public final RelativeLayout tg4;
    @NonNull
    public final LinearLayout tg5;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv4;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvFlodername;
    @NonNull
    public final TextView tvHelp;

    public ActivityAddfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 20 is the array size: the root at index 0 plus the 19 ids registered in the static
        // block. Every index registered there must stay below this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.edtKeyword = (ClearEditText) bindings[17];
        this.edtName = (ClearEditText) bindings[9];
        this.edtRemark = (EditText) bindings[18];
        this.imgAdd = (ImageView) bindings[3];
        this.imgIndicator = (ImageView) bindings[14];
        this.listview = (NoScrollListView) bindings[15];
        this.lyTitle = (View) bindings[1];
        // The root's layout tag is cleared here, after bind has already checked it. setRootTag
        // below then records this binding on the root view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tg1 = (LinearLayout) bindings[2];
        this.tg2 = (TextView) bindings[5];
        this.tg3 = (LinearLayout) bindings[6];
        this.tg4 = (RelativeLayout) bindings[10];
        this.tg5 = (LinearLayout) bindings[16];
        this.tv1 = (TextView) bindings[11];
        this.tv2 = (TextView) bindings[12];
        this.tv3 = (TextView) bindings[7];
        this.tv4 = (TextView) bindings[8];
        this.tvCommit = (TextView) bindings[19];
        this.tvFlodername = (TextView) bindings[13];
        this.tvHelp = (TextView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0 is the only flag because the layout has no variables. Setting it makes
                    // hasPendingBindings report true until executeBindings runs.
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
            // No variables exist, so every id is accepted, nothing is stored and true is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the same lock that invalidateAll uses, so a request
        // made after the reset survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityAddfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout id and casts the binding it returns.
        return (ActivityAddfileBinding)DataBindingUtil.<ActivityAddfileBinding>inflate(inflater, R.layout.activity_addfile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAddfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then sends the new view through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.activity_addfile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAddfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag "layout/activity_addfile_0" marks a root inflated from this layout. Any other
        // view, including an untagged one, throws a RuntimeException that names the tag found.
        if (!"layout/activity_addfile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddfileBinding(bindingComponent, view);
    }
}
