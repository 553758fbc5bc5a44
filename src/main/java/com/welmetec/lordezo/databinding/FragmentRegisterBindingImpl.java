/*
 * Concrete binding for the registration layout. It locates the layout's views once, hands them to
 * FragmentRegisterBinding, and implements the base class's rebinding hooks. The layout declares no
 * variables or expressions. As a result, the dirty-flag cycle (invalidateAll marks, requestRebind
 * schedules, executeBindings clears) never writes to a view.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;

public class FragmentRegisterBindingImpl extends FragmentRegisterBinding  {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the ScrollView root
        // and its LinearLayout child, have no entry here because those views have no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 2);
        sViewsWithIds.put(R.id.buttonHaveAccount, 3);
        sViewsWithIds.put(R.id.textTitleRegister, 4);
        sViewsWithIds.put(R.id.textTitleAccount, 5);
        sViewsWithIds.put(R.id.textAccount, 6);
        sViewsWithIds.put(R.id.textAccountInvalid, 7);
        sViewsWithIds.put(R.id.layoutVerificationCode, 8);
        sViewsWithIds.put(R.id.textVerificationCode, 9);
        sViewsWithIds.put(R.id.tv_countGetCode, 10);
        sViewsWithIds.put(R.id.textPassword, 11);
        sViewsWithIds.put(R.id.textPasswordInvalid, 12);
        sViewsWithIds.put(R.id.buttonRegister, 13);
        sViewsWithIds.put(R.id.buttonCannotReceiveVerificationCode, 14);
        sViewsWithIds.put(R.id.deal_r, 15);
        sViewsWithIds.put(R.id.textPrivacyUrlAndTerms, 16);
        sViewsWithIds.put(R.id.keyboardRegister, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The two id-less views get private fields, since the abstract class exposes only views that
     * have ids.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 18 slots, indices 0 to
        // 17. It runs in this constructor's argument so its result can feed the super call that
        // sets the final fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Slots are cast in the order FragmentRegisterBinding
        // expects; for example, slot 14 becomes the first view argument,
        // buttonCannotReceiveVerificationCode.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (com.welmetec.lordezo.app.weight.CustomCheckBox) bindings[15]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (com.welmetec.lordezo.app.view.PasswordEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.welmetec.lordezo.app.view.PasswordEditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.welmetec.lordezo.app.view.PasswordEditText) bindings[9]
            , (com.welmetec.lordezo.app.view.CountDownTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is flag 0, the only flag in the mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings hold when
            // writing them.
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
        // The flags are copied and zeroed under the lock, so an invalidateAll arriving afterwards
        // sets a fresh flag for the next pass instead of being cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
