/*
 * Fills FragmentSpecifyAppsBinding's three view fields from an inflated app-specifying layout
 * whose root is a LinearLayout. mapBindings places the root and the three id'd views into a
 * four-slot array. The constructor hands those views to the base and tags the root with this
 * binding. No variables or expressions exist, so rebinds leave the views untouched.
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
import com.welmetec.lordezo.app.view.ConfigItemView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Binds fragment_specify_apps: no variables or expressions, so nothing is ever written to a view. */
public class FragmentSpecifyAppsBindingImpl extends FragmentSpecifyAppsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * menuSpecifyApps is slot 1, tv_selectApp_hint is slot 2 and listSpecifiedApps is slot 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuSpecifyApps, 1);
        sViewsWithIds.put(R.id.tv_selectApp_hint, 2);
        sViewsWithIds.put(R.id.listSpecifiedApps, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSpecifyAppsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots = root + 3 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSpecifyAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // listSpecifiedApps gets bindings[3], menuSpecifyApps gets bindings[1] and tvSelectAppHint
        // gets bindings[2], following the base constructor's order.
        super(bindingComponent, root, 0
            , (SwipeRecyclerView) bindings[3]
            , (ConfigItemView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag used to place the root in slot 0, before setRootTag stores this binding
        // on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returns false for every id, since no variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Tracks nothing because 0 local fields were passed to the base.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
