/*
 * Binds the views of the verification layout. One tree walk fills a 26-slot array, the private
 * constructor casts each slot to its widget type and passes it up, and the root gets this binding
 * as its tag. With no variables or observed fields, setVariable and onFieldChange accept nothing
 * and executeBindings writes nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;

/** Binds fragment_alipay_verify: no variables or expressions, so nothing is ever written to a view. */
public class FragmentAlipayVerifyBindingImpl extends FragmentAlipayVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map covers indices 1 to 25. Slot 0 is reserved for the root, which mapBindings
        // places there itself, so the array built below has length 26.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.cl_guide, 2);
        sViewsWithIds.put(R.id.tv_num1, 3);
        sViewsWithIds.put(R.id.tv_num1_tip, 4);
        sViewsWithIds.put(R.id.v_line, 5);
        sViewsWithIds.put(R.id.tv_num2, 6);
        sViewsWithIds.put(R.id.tv_num2_tip, 7);
        sViewsWithIds.put(R.id.tip_title, 8);
        sViewsWithIds.put(R.id.tip_content, 9);
        sViewsWithIds.put(R.id.card_input, 10);
        sViewsWithIds.put(R.id.tv_user_name, 11);
        sViewsWithIds.put(R.id.ed_userName, 12);
        sViewsWithIds.put(R.id.v_line2, 13);
        sViewsWithIds.put(R.id.tv_card_no, 14);
        sViewsWithIds.put(R.id.ed_cardNo, 15);
        sViewsWithIds.put(R.id.v_line3, 16);
        sViewsWithIds.put(R.id.verify_hit, 17);
        sViewsWithIds.put(R.id.btn_verify, 18);
        sViewsWithIds.put(R.id.tv_verified_success, 19);
        sViewsWithIds.put(R.id.v_line4, 20);
        sViewsWithIds.put(R.id.v_line5, 21);
        sViewsWithIds.put(R.id.ll_bottom_copyright, 22);
        sViewsWithIds.put(R.id.tv_term, 23);
        sViewsWithIds.put(R.id.tv_privacy, 24);
        sViewsWithIds.put(R.id.tv_copyRight, 25);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAlipayVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentAlipayVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameters, not slot numbers: the TextView in slot 18
        // leads, then the CardView from slot 10 and the ConstraintLayout from slot 2. The two
        // EditTexts come from slots 15 and 12. Swapping those two numbers would still pass both
        // casts, but each input would then be exposed under the other's field.
        super(bindingComponent, root, 0
            , (TextView) bindings[18]
            , (CardView) bindings[10]
            , (ConstraintLayout) bindings[2]
            , (EditText) bindings[15]
            , (EditText) bindings[12]
            , (ScrollView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[19]
            , (View) bindings[5]
            , (View) bindings[13]
            , (View) bindings[16]
            , (View) bindings[20]
            , (View) bindings[21]
            , (TextView) bindings[17]
            );
        // The root is cast to LinearLayout, so a different top element in the layout makes this
        // cast fail at construction.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules executeBindings, and with an empty body that pass changes no view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No expression can change here, so nothing is ever waiting to be written.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false means no variable id is accepted, since the layout declares none.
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
