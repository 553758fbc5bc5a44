/*
 * Connects the views of the login layout to the fields of FragmentLoginBinding. The public
 * constructor has mapBindings fill a 21-slot array from root using the id table, and the private
 * constructor casts each slot to the type its superclass expects. No variables or observable
 * fields are bound, so the dirty flag is the one mutable state: invalidateAll sets it and asks for
 * a rebind, and executeBindings clears it.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.CountDownTextView;
import com.welmetec.lordezo.app.view.PasswordEditText;
import com.welmetec.lordezo.app.weight.CustomCheckBox;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    /**
     * Null because no included layouts are handed to mapBindings; every bound view is found by id
     * through sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is always the root, so these
        // slots run 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.textTitleLogin, 2);
        sViewsWithIds.put(R.id.tabSmsLogin, 3);
        sViewsWithIds.put(R.id.tabPasswordLogin, 4);
        sViewsWithIds.put(R.id.textAccountName, 5);
        sViewsWithIds.put(R.id.layoutSmsCode, 6);
        sViewsWithIds.put(R.id.textSmsCode, 7);
        sViewsWithIds.put(R.id.tv_countGetCode, 8);
        sViewsWithIds.put(R.id.layoutPassword, 9);
        sViewsWithIds.put(R.id.textPassword, 10);
        sViewsWithIds.put(R.id.textForgotPassword, 11);
        sViewsWithIds.put(R.id.tv_kick_out, 12);
        sViewsWithIds.put(R.id.deal, 13);
        sViewsWithIds.put(R.id.privacyUrlAndTerms, 14);
        sViewsWithIds.put(R.id.textAntiFraudEntry, 15);
        sViewsWithIds.put(R.id.buttonLogin, 16);
        sViewsWithIds.put(R.id.layoutOneKeyDivider, 17);
        sViewsWithIds.put(R.id.textRegister, 18);
        sViewsWithIds.put(R.id.tvCustomerService, 19);
        sViewsWithIds.put(R.id.keyboardLogin, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slot 0 for the root plus the 20 id slots above, so adding an id to
        // the table also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: R.id.buttonLogin was
        // put at slot 16, so bindings[16] is the first view passed, cast to TextView. A layout
        // view of another class makes its cast throw ClassCastException here. The 0 is the count
        // of local observable fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[16]
            , (CustomCheckBox) bindings[13]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (PasswordEditText) bindings[5]
            , (TextView) bindings[15]
            , (TextView) bindings[11]
            , (PasswordEditText) bindings[10]
            , (ImageView) bindings[18]
            , (EditText) bindings[7]
            , (TextView) bindings[2]
            , (CountDownTextView) bindings[8]
            , (TextView) bindings[19]
            , (TextView) bindings[12]
            );
        // Slot 0 is the root LinearLayout; its tag is cleared, and setRootTag then stores this
        // binding on root.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with one pending rebind so that a first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole layout since there are no variables to track apart;
                // the lock pairs with the read in hasPendingBindings and the reset in
                // executeBindings.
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
        // Stores nothing and returns true whatever the variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero local fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means an invalidateAll arriving after this point sets
        // the bit again and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
