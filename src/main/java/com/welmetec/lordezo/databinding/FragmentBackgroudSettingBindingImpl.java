/*
 * Binds fragment_backgroud_setting by walking its tree once into an 11-slot array and passing the
 * cast views to the typed parent. Slot 0 is the root, whose marker tag is replaced by this
 * binding. There are no variables or observed fields, so setVariable, onFieldChange and
 * executeBindings do nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;

/** Binds fragment_backgroud_setting: no variables or expressions, so nothing is ever written to a view. */
public class FragmentBackgroudSettingBindingImpl extends FragmentBackgroudSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indices follow the order of this list, from v_battery at 1 through tv_background_run at
        // 10. That is why the array below has 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_battery, 1);
        sViewsWithIds.put(R.id.ll_battery, 2);
        sViewsWithIds.put(R.id.tv_battery, 3);
        sViewsWithIds.put(R.id.tv_battery_tip, 4);
        sViewsWithIds.put(R.id.v_miui, 5);
        sViewsWithIds.put(R.id.iv_miui, 6);
        sViewsWithIds.put(R.id.ll_miui, 7);
        sViewsWithIds.put(R.id.tv_miui_set, 8);
        sViewsWithIds.put(R.id.tv_miui_tip, 9);
        sViewsWithIds.put(R.id.tv_background_run, 10);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentBackgroudSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBackgroudSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers jump because the parent wants its fields in alphabetical order: ivMiui
        // takes slot 6, llBattery slot 2 and llMiui slot 7. The plain Views vBattery and vMiui
        // come last, from slots 1 and 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[1]
            , (View) bindings[5]
            );
        // The root must be a LinearLayout, or this cast throws.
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
