/*
 * Gathers the seventeen id'd views of an order-detail layout under its root LinearLayout: four
 * inner LinearLayouts, twelve TextViews and one plain View. They go to the base class in its
 * parameter order, and the root is tagged with this binding so the same view maps back to it.
 * Nothing is ever bound into these views, so any text must be set by the caller through the base
 * fields.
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

/** Binds fragment_order_detail: no variables or expressions, so nothing is ever written to a view. */
public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids mapped to slots 1 to 17; none may share a slot, or one view would overwrite
     * another in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_orderNo, 1);
        sViewsWithIds.put(R.id.tv_orderNo, 2);
        sViewsWithIds.put(R.id.tv_orderNo_copy, 3);
        sViewsWithIds.put(R.id.tv_orderTime, 4);
        sViewsWithIds.put(R.id.tv_orderType, 5);
        sViewsWithIds.put(R.id.ll_orderNo_way, 6);
        sViewsWithIds.put(R.id.tv_orderNo_way, 7);
        sViewsWithIds.put(R.id.tv_orderNo_way_copy, 8);
        sViewsWithIds.put(R.id.tv_rechargeTime, 9);
        sViewsWithIds.put(R.id.tv_orderName, 10);
        sViewsWithIds.put(R.id.tv_orderPrice, 11);
        sViewsWithIds.put(R.id.tv_orderNum, 12);
        sViewsWithIds.put(R.id.v_order_line, 13);
        sViewsWithIds.put(R.id.ll_product_num, 14);
        sViewsWithIds.put(R.id.tv_product_sum, 15);
        sViewsWithIds.put(R.id.ll_product_pay, 16);
        sViewsWithIds.put(R.id.tv_product_pay, 17);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots = root slot 0 + 17 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is bindings[1] and the last is bindings[13], cast to plain View. Each
        // cast throws ClassCastException if the inflated view has another type.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (View) bindings[13]
            );
        // Kept privately because the base class exposes only the views that have ids.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind pass, which has no effect here because executeBindings writes nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work, which matches the empty executeBindings.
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

    /**
     * Left empty because there are no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
    }
}
