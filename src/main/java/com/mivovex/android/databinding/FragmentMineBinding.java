/*
 * Gives typed access to 27 id-bearing views of the fragment_mine layout, among them image views,
 * linear, relative and frame layouts, text views and a CircleView; the root scroll view stays
 * private. The constructor takes a 28-slot array that the base class's mapBindings fills from the
 * id-to-index table in the static block. It casts each slot to its field, then tags the root and
 * requests a rebind. Every static inflate and bind overload reaches that constructor. No variables
 * or observable fields exist, so the only state is mDirtyFlags, guarded by the instance lock.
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

public class FragmentMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty-seven ids take slots 1 to 27 in one flat numbering, so R.id.ly_buy maps to 14 and
        // R.id.tv_buy to 15 regardless of how the views nest.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_head, 1);
        sViewsWithIds.put(R.id.ly_msg, 2);
        sViewsWithIds.put(R.id.img_msg, 3);
        sViewsWithIds.put(R.id.view_dot, 4);
        sViewsWithIds.put(R.id.img_setting, 5);
        sViewsWithIds.put(R.id.img_header, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.tv_membertime, 8);
        sViewsWithIds.put(R.id.tv_rolename, 9);
        sViewsWithIds.put(R.id.ly_sign, 10);
        sViewsWithIds.put(R.id.iv_sign, 11);
        sViewsWithIds.put(R.id.tv_sign, 12);
        sViewsWithIds.put(R.id.ly_middle, 13);
        sViewsWithIds.put(R.id.ly_buy, 14);
        sViewsWithIds.put(R.id.tv_buy, 15);
        sViewsWithIds.put(R.id.ly_voucher, 16);
        sViewsWithIds.put(R.id.tv_voudher, 17);
        sViewsWithIds.put(R.id.ly_score, 18);
        sViewsWithIds.put(R.id.tv_score, 19);
        sViewsWithIds.put(R.id.ly_collection, 20);
        sViewsWithIds.put(R.id.tv_collection, 21);
        sViewsWithIds.put(R.id.rv_headbottom, 22);
        sViewsWithIds.put(R.id.tv_my_banji, 23);
        sViewsWithIds.put(R.id.tv_vip, 24);
        sViewsWithIds.put(R.id.tv_account, 25);
        sViewsWithIds.put(R.id.tv_chooserole, 26);
        sViewsWithIds.put(R.id.tv_suggestion, 27);
    }
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imgHeader;
    @NonNull
    public final android.widget.ImageView imgMsg;
    @NonNull
    public final android.widget.ImageView imgSetting;
    @NonNull
    public final android.widget.ImageView ivSign;
    @NonNull
    public final android.widget.LinearLayout lyBuy;
    @NonNull
    public final android.widget.LinearLayout lyCollection;
    @NonNull
    public final android.widget.LinearLayout lyMiddle;
    @NonNull
    public final android.widget.FrameLayout lyMsg;
    @NonNull
    public final android.widget.LinearLayout lyScore;
    @NonNull
    public final android.widget.RelativeLayout lySign;
    @NonNull
    public final android.widget.LinearLayout lyVoucher;
    /**
     * This scroll view is the root passed to the constructor; it has no entry in sViewsWithIds and
     * is found through its layout tag at slot 0.
     */
    @NonNull
    private final android.widget.ScrollView rootScroll;
    @NonNull
    public final android.widget.RelativeLayout rvHead;
    @NonNull
    public final android.widget.LinearLayout rvHeadbottom;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvBuy;
    @NonNull
    public final android.widget.TextView tvChooserole;
    @NonNull
    public final android.widget.TextView tvCollection;
    @NonNull
    public final android.widget.TextView tvMembertime;
    @NonNull
    public final android.widget.TextView tvMyBanji;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRolename;
    @NonNull
    public final android.widget.TextView tvScore;
    @NonNull
    public final android.widget.TextView tvSign;
    @NonNull
    public final android.widget.TextView tvSuggestion;
    @NonNull
    public final android.widget.TextView tvVip;
    @NonNull
    public final android.widget.TextView tvVoudher;
    @NonNull
    public final com.mivovex.android.widget.CircleView viewDot;
    /**
     * -1L marks every flag dirty until invalidateAll sets the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 is slot 0 for the root plus 27 mapped ids, and each cast below must match its index.
        // For example, bindings[6] is cast to SimpleDraweeView because R.id.img_header maps to 6,
        // and a mismatched type would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.imgHeader = ((com.facebook.drawee.view.SimpleDraweeView) bindings[6]);
        this.imgMsg = ((android.widget.ImageView) bindings[3]);
        this.imgSetting = ((android.widget.ImageView) bindings[5]);
        this.ivSign = ((android.widget.ImageView) bindings[11]);
        this.lyBuy = ((android.widget.LinearLayout) bindings[14]);
        this.lyCollection = ((android.widget.LinearLayout) bindings[20]);
        this.lyMiddle = ((android.widget.LinearLayout) bindings[13]);
        this.lyMsg = ((android.widget.FrameLayout) bindings[2]);
        this.lyScore = ((android.widget.LinearLayout) bindings[18]);
        this.lySign = ((android.widget.RelativeLayout) bindings[10]);
        this.lyVoucher = ((android.widget.LinearLayout) bindings[16]);
        this.rootScroll = ((android.widget.ScrollView) bindings[0]);
        // With the root's tag cleared, passing the same view to the static bind again fails the
        // tag check and throws.
        this.rootScroll.setTag(null);
        this.rvHead = ((android.widget.RelativeLayout) bindings[1]);
        this.rvHeadbottom = ((android.widget.LinearLayout) bindings[22]);
        this.tvAccount = ((android.widget.TextView) bindings[25]);
        this.tvBuy = ((android.widget.TextView) bindings[15]);
        this.tvChooserole = ((android.widget.TextView) bindings[26]);
        this.tvCollection = ((android.widget.TextView) bindings[21]);
        this.tvMembertime = ((android.widget.TextView) bindings[8]);
        this.tvMyBanji = ((android.widget.TextView) bindings[23]);
        this.tvName = ((android.widget.TextView) bindings[7]);
        this.tvRolename = ((android.widget.TextView) bindings[9]);
        this.tvScore = ((android.widget.TextView) bindings[19]);
        this.tvSign = ((android.widget.TextView) bindings[12]);
        this.tvSuggestion = ((android.widget.TextView) bindings[27]);
        this.tvVip = ((android.widget.TextView) bindings[24]);
        this.tvVoudher = ((android.widget.TextView) bindings[17]);
        this.viewDot = ((com.mivovex.android.widget.CircleView) bindings[4]);
        // Records this binding on the root view before the rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment happens under the lock shared with hasPendingBindings and
                // executeBindings, so a concurrent check sees either the old value or the new one.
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
        // Returns true for any id and ignores the object, since this binding holds no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, because nothing observable is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags go back to 0 here; with no bound expressions, running the rebind changes
            // no view.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and defers to the overload that inflates
        // through DataBindingUtil with the given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_mine without a parent, then hands the root to bind, which validates
        // its tag and builds the binding.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        // Lets a caller wrap a view inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Equality is tested on the string constant, so a null tag gives false rather than a
        // NullPointerException and reaches the throw.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
