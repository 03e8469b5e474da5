/*
 * Binds the activity_preparedetail layout to public final fields: under its root are a
 * SimpleDraweeView image, two text views, a ListView and a send text view. Construction goes
 * through bind, which demands the generated layout tag, and then mapBindings fills a six-slot
 * array that is cast slot by slot. With no variables or observed fields, executeBindings has no
 * expressions to run. The methods only keep and clear one pending-rebind bit in mDirtyFlags,
 * guarded by synchronized(this).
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
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;

public class ActivityPreparedetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot order follows the entries here, not the field order: img_good 1, txt_good_name 2,
     * tv_subtitle 3, lv_pics 4, tv_send 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img_good, 1);
        sViewsWithIds.put(R.id.txt_good_name, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
        sViewsWithIds.put(R.id.lv_pics, 4);
        sViewsWithIds.put(R.id.tv_send, 5);
    }

    // views
    @NonNull
    public final SimpleDraweeView imgGood;
    @NonNull
    public final ListView lvPics;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView txtGoodName;

    public ActivityPreparedetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast trusts the view type at that id; if img_good in the layout is not a
        // SimpleDraweeView, construction fails with ClassCastException.
        this.imgGood = (SimpleDraweeView) bindings[1];
        this.lvPics = (ListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind relies on from the root, so calling bind again with
        // this root throws.
        this.mboundView0.setTag(null);
        this.tvSend = (TextView) bindings[5];
        this.tvSubtitle = (TextView) bindings[3];
        this.txtGoodName = (TextView) bindings[2];
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and a rebind scheduled, so hasPendingBindings is true straight
        // after construction.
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
            // Zero means executeBindings has run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids exist for this layout; the value is dropped and true is returned for any
        // id.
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
    public static ActivityPreparedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates activity_preparedetail into root and returns the binding for it;
     * when attachToRoot is false, root only supplies layout parameters.
     */
    @NonNull
    public static ActivityPreparedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPreparedetailBinding)DataBindingUtil.<ActivityPreparedetailBinding>inflate(inflater, R.layout.activity_preparedetail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreparedetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreparedetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_preparedetail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPreparedetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPreparedetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null, or was set by other code, ends here with the tag value in the
        // message, such as "view tag isn't correct on view:null".
        if (!"layout/activity_preparedetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPreparedetailBinding(bindingComponent, view);
    }
}
