/*
 * Binds fragment_log_off: a single tree walk fills an 8-slot array, the private constructor casts
 * the slots to the parent's view types, and the root takes this binding as its tag. There are no
 * variables or observed fields, so every rebind hook does nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.weight.CustomCheckBox;

/** Binds fragment_log_off: no variables or expressions, so nothing is ever written to a view. */
public class FragmentLogOffBindingImpl extends FragmentLogOffBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take indices 1 to 7 in listed order, so with the root in slot 0 the array has 8
        // slots. cb_confirm at index 5 is cast to the app's CustomCheckBox below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_level1, 1);
        sViewsWithIds.put(R.id.level2, 2);
        sViewsWithIds.put(R.id.level3, 3);
        sViewsWithIds.put(R.id.tv_level4, 4);
        sViewsWithIds.put(R.id.cb_confirm, 5);
        sViewsWithIds.put(R.id.buttonLogOff2, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentLogOffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLogOffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's order differs from index order: the TextView from slot 6 leads, the
        // CustomCheckBox from slot 5 follows, then TextViews from slots 2, 3, 7, 1 and 4. Six of
        // the seven are TextViews, so a misordered number passes the casts and shows up only as a
        // field pointing at the wrong view.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (CustomCheckBox) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        // The root must be a LinearLayout, or construction throws here.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules the empty executeBindings, so no view is touched.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
