/*
 * Binds fragment_buy in three steps: one mapBindings walk fills a 31-slot array, the private
 * constructor casts each slot and hands it to the typed parent, and the root is tagged with this
 * binding. No variables or observed fields exist, so setVariable and onFieldChange return false
 * and executeBindings writes nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.AddSubEditText;

/** Binds fragment_buy: no variables or expressions, so nothing is ever written to a view. */
public class FragmentBuyBindingImpl extends FragmentBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices run from 1 to 30 in listed order, and with slot 0 for the root, mapBindings
        // below gets a size of 31. Every index here is passed to the parent constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mobile, 1);
        sViewsWithIds.put(R.id.tv_expire, 2);
        sViewsWithIds.put(R.id.tv_expire_badge, 3);
        sViewsWithIds.put(R.id.btn_renew_action, 4);
        sViewsWithIds.put(R.id.tv_renew_icon, 5);
        sViewsWithIds.put(R.id.tv_renew_text, 6);
        sViewsWithIds.put(R.id.btn_add_device_action, 7);
        sViewsWithIds.put(R.id.tv_add_icon, 8);
        sViewsWithIds.put(R.id.tv_add_text, 9);
        sViewsWithIds.put(R.id.view_seg_indicator, 10);
        sViewsWithIds.put(R.id.tv_device_hint, 11);
        sViewsWithIds.put(R.id.ll_featured_pkg, 12);
        sViewsWithIds.put(R.id.tv_featured_name, 13);
        sViewsWithIds.put(R.id.tv_featured_desc, 14);
        sViewsWithIds.put(R.id.tv_featured_price, 15);
        sViewsWithIds.put(R.id.tv_featured_per_day, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
        // The view at slot 18 is cast to AddSubEditText below, so it must be the app's custom
        // widget.
        sViewsWithIds.put(R.id.ed_num_connect, 18);
        sViewsWithIds.put(R.id.tv_expire_probly, 19);
        sViewsWithIds.put(R.id.img_buy_tip, 20);
        sViewsWithIds.put(R.id.ll_alipay, 21);
        sViewsWithIds.put(R.id.rb_alipay, 22);
        sViewsWithIds.put(R.id.ll_wechat, 23);
        sViewsWithIds.put(R.id.rb_wechat, 24);
        sViewsWithIds.put(R.id.ll_coin, 25);
        sViewsWithIds.put(R.id.img_coin_tip, 26);
        sViewsWithIds.put(R.id.rb_coin, 27);
        sViewsWithIds.put(R.id.ll_buy_content, 28);
        sViewsWithIds.put(R.id.tv_sum_money, 29);
        sViewsWithIds.put(R.id.btnBuy, 30);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, so the slot numbers jump.
        // btnAddDeviceAction gets slot 7 because btn_add_device_action maps to 7 above, btnBuy
        // gets slot 30, and btnRenewAction gets slot 4. To check any field, find its id's index
        // above and look for the same number here. A wrong number either throws on the cast or
        // gives the field the wrong view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (TextView) bindings[30]
            , (LinearLayout) bindings[4]
            , (AddSubEditText) bindings[18]
            , (ImageView) bindings[20]
            , (ImageView) bindings[26]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[23]
            , (RadioButton) bindings[22]
            , (RadioButton) bindings[27]
            , (RadioButton) bindings[24]
            , (RecyclerView) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[29]
            , (View) bindings[10]
            );
        // The root must stay a LinearLayout for this cast to hold.
        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Always false, because executeBindings writes nothing and so no change is ever waiting.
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
