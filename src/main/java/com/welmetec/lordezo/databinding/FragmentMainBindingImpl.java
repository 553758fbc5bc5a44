/*
 * Binds fragment_main: mapBindings fills a 3-slot array with the root, the pager and the bottom
 * bar, and the private constructor casts them and passes them to the typed parent. The root then
 * takes this binding as its tag. There are no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings do nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.welmetec.lordezo.R;

/** Binds fragment_main: no variables or expressions, so nothing is ever written to a view. */
public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The pager is at index 1 and the bottom bar at index 2, so with the root at 0 the array
        // size is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainViewpager, 1);
        sViewsWithIds.put(R.id.mainBottom, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mainBottom comes first in the parent, so slot 2 is passed before slot 1. The two types
        // differ, so reversing them fails the casts at construction.
        super(bindingComponent, root, 0
            , (BottomNavigationViewEx) bindings[2]
            , (ViewPager2) bindings[1]
            );
        // The root must stay a LinearLayout for this cast.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules the empty executeBindings, so no view is written.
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
