/*
 * Binds a password-reset layout whose root is a ScrollView. It collects ten views by id: a top
 * FrameLayout, a back ImageView, title and button TextViews, two LinearLayouts, three
 * PasswordEditText fields and a CountDownTextView. The base class receives them in its own
 * parameter order, and the root is tagged with this binding. Nothing is bound automatically.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.CountDownTextView;
import com.welmetec.lordezo.app.view.PasswordEditText;

/** Binds fragment_reset_password: no variables or expressions, so nothing is ever written to a view. */
public class FragmentResetPasswordBindingImpl extends FragmentResetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids in slots 1 to 10. The three PasswordEditText views sit at 5, 7 and 9, and the
     * CountDownTextView at 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.imageBack, 2);
        sViewsWithIds.put(R.id.textTitle, 3);
        sViewsWithIds.put(R.id.keyboardReset, 4);
        sViewsWithIds.put(R.id.textAccount, 5);
        sViewsWithIds.put(R.id.layoutVerificationCode, 6);
        sViewsWithIds.put(R.id.textVerificationCode, 7);
        sViewsWithIds.put(R.id.tv_countGetCode, 8);
        sViewsWithIds.put(R.id.textPassword, 9);
        sViewsWithIds.put(R.id.buttonResetPassword, 10);
    }
    /**
     * Typed as ScrollView, so the layout's root must be one or the cast in the constructor fails.
     */
    @NonNull
    private final ScrollView mboundView0;

    public FragmentResetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots = root + 10 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button at bindings[10] goes first, and the countdown view at bindings[8] goes last.
        // Casts to the app's own view classes fail if the layout uses a different class at those
        // ids.
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (PasswordEditText) bindings[5]
            , (PasswordEditText) bindings[9]
            , (TextView) bindings[3]
            , (PasswordEditText) bindings[7]
            , (CountDownTextView) bindings[8]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Triggers an empty rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields there is nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
