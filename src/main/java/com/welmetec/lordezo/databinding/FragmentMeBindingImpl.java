/*
 * Connects the views of the fragment_me layout, whose root is a ScrollView, to the fields of
 * FragmentMeBinding. A static table gives each of 25 view ids a slot, mapBindings fills a 26-slot
 * array from root, and the private constructor casts each slot to the type the superclass expects.
 * With no variables or observable fields bound, the dirty flag alone decides whether a rebind is
 * pending.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 25, one per id; slot 0 is kept for the root, so a new id takes the next
        // free slot and raises the count given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutAccountInfo, 1);
        sViewsWithIds.put(R.id.textAccountName, 2);
        sViewsWithIds.put(R.id.textExpirationDate, 3);
        sViewsWithIds.put(R.id.textDeviceCount, 4);
        sViewsWithIds.put(R.id.textDeviceOnlineCount, 5);
        sViewsWithIds.put(R.id.rl_goPurchase, 6);
        sViewsWithIds.put(R.id.imageMembershipVip, 7);
        sViewsWithIds.put(R.id.textMemberShipStatus, 8);
        sViewsWithIds.put(R.id.textGoPurchase, 9);
        sViewsWithIds.put(R.id.ll_verified, 10);
        sViewsWithIds.put(R.id.tv_verify_title, 11);
        sViewsWithIds.put(R.id.tv_verify_status, 12);
        sViewsWithIds.put(R.id.iv_verify_right, 13);
        sViewsWithIds.put(R.id.ll_order_record, 14);
        sViewsWithIds.put(R.id.ll_current_online, 15);
        sViewsWithIds.put(R.id.ll_contact_customer, 16);
        sViewsWithIds.put(R.id.ll_about_us, 17);
        sViewsWithIds.put(R.id.tv_about_us, 18);
        sViewsWithIds.put(R.id.badge_about_us, 19);
        sViewsWithIds.put(R.id.ll_setting, 20);
        sViewsWithIds.put(R.id.tv_setting, 21);
        sViewsWithIds.put(R.id.badge_setting, 22);
        sViewsWithIds.put(R.id.imageBanner, 23);
        sViewsWithIds.put(R.id.ll_delete_account, 24);
        sViewsWithIds.put(R.id.tv_delete_account, 25);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root slot plus the 25 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows FragmentMeBinding's constructor, not slot order: badge_about_us
        // sits at slot 19 yet is the first view passed, as a plain View. A layout view of another
        // class makes its cast throw ClassCastException here; the 0 means no local observable
        // fields.
        super(bindingComponent, root, 0
            , (View) bindings[19]
            , (View) bindings[22]
            , (ImageView) bindings[23]
            , (ImageView) bindings[7]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[18]
            , (TextView) bindings[25]
            , (TextView) bindings[21]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            );
        // Slot 0 is the ScrollView root; its tag is cleared before setRootTag stores this binding
        // on root.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pending rebind so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the whole layout; the lock is shared with hasPendingBindings
                // and executeBindings.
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
        // This layout has no variables; the method stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidateAll after this point sets the bit
        // again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
