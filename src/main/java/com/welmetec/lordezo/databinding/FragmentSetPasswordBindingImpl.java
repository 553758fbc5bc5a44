/*
 * Binds a set-password layout whose root is a ScrollView. Six views are found by id: a top
 * FrameLayout, a back ImageView, a title TextView, a LinearLayout, one PasswordEditText and a
 * button TextView. They are handed to the base class in its parameter order, and the root is
 * tagged with this binding. Nothing is ever bound into the views.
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
import com.welmetec.lordezo.app.view.PasswordEditText;

/** Binds fragment_set_password: no variables or expressions, so nothing is ever written to a view. */
public class FragmentSetPasswordBindingImpl extends FragmentSetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids in slots 1 to 6; the PasswordEditText is slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top, 1);
        sViewsWithIds.put(R.id.imageBack, 2);
        sViewsWithIds.put(R.id.textTitleRegister, 3);
        sViewsWithIds.put(R.id.keyboardRegister, 4);
        sViewsWithIds.put(R.id.textPassword, 5);
        sViewsWithIds.put(R.id.buttonRegister, 6);
    }
    /**
     * The root must be a ScrollView, or the cast in the constructor throws.
     */
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots = root + 6 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button at bindings[6] comes first and the title at bindings[3] comes last, matching
        // the base constructor.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (PasswordEditText) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Triggers a rebind that writes nothing.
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
        // Always false: there is no variable to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
