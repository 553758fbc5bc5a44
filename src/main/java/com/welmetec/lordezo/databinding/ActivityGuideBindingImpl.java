/*
 * Fills the view fields of ActivityGuideBinding from an inflated activity_guide tree. mapBindings
 * walks the tree into a four-slot array, and the private constructor casts slots 1 to 3 into the
 * banner, the linear layout and the text view. Slot 0 is kept as the root FrameLayout.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;
import com.zhpan.bannerview.BannerViewPager;

/** Binds activity_guide: no variables or expressions, so nothing is ever written to a view. */
public class ActivityGuideBindingImpl extends ActivityGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot in the bindings array; the casts below and the array size
        // of 4 depend on it.
        sViewsWithIds.put(R.id.banner_view, 1);
        sViewsWithIds.put(R.id.experienceNow, 2);
        sViewsWithIds.put(R.id.tvexperienceNow, 3);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable object is watched.
        super(bindingComponent, root, 0
            , (BannerViewPager) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag has served mapBindings and is cleared; setRootTag then stores this
        // binding on the root so it can be found from the view.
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
