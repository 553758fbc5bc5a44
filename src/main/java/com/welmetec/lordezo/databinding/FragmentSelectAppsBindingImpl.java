/*
 * Binds an app-selection layout under a root LinearLayout. Four views are found by id: a content
 * FrameLayout, an app RecyclerView, a ProgressBar and a LinearLayout shown when empty. They are
 * handed to the base class, and the root is tagged with this binding so the view maps back to it.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.welmetec.lordezo.R;

/** Binds fragment_select_apps: no variables or expressions, so nothing is ever written to a view. */
public class FragmentSelectAppsBindingImpl extends FragmentSelectAppsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 in declaration order; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.apps_recyclerView, 2);
        sViewsWithIds.put(R.id.progressIndicator, 3);
        sViewsWithIds.put(R.id.layoutFavoriteServerEmptyTip, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSelectAppsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots = root + 4 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 2 comes first and the ProgressBar from slot 3 comes last,
        // matching the base constructor rather than slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind that writes nothing.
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
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
