/*
 * Binds a server-selection layout under a root LinearLayout. It has eleven id'd views: a search
 * FrameLayout, a CardView, a tab LinearLayout with three tab TextViews and an indicator View, a
 * SmartRefreshLayout, a SwipeRecyclerView and two plain RecyclerViews. All are passed to the base
 * class, and the root is tagged with this binding. No variables or expressions exist, so rebinds
 * leave every view as the caller set it.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welmetec.lordezo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Binds fragment_select_servers: no variables or expressions, so nothing is ever written to a view. */
public class FragmentSelectServersBindingImpl extends FragmentSelectServersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids in slots 1 to 11. The three tab TextViews are 4 to 6 and the three lists are 9 to
     * 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 1);
        sViewsWithIds.put(R.id.card_content, 2);
        sViewsWithIds.put(R.id.ll_tabs, 3);
        sViewsWithIds.put(R.id.tab_all, 4);
        sViewsWithIds.put(R.id.tab_fav, 5);
        sViewsWithIds.put(R.id.tab_recent, 6);
        sViewsWithIds.put(R.id.view_tab_indicator, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.listViewAll, 9);
        sViewsWithIds.put(R.id.rv_favorites, 10);
        sViewsWithIds.put(R.id.rv_recent, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSelectServersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots = root + 11 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSelectServersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The CardView at bindings[2] goes first and the indicator View at bindings[7] goes last.
        // SwipeRecyclerView and SmartRefreshLayout casts fail if the layout uses another class at
        // those ids.
        super(bindingComponent, root, 0
            , (CardView) bindings[2]
            , (FrameLayout) bindings[1]
            , (SwipeRecyclerView) bindings[9]
            , (LinearLayout) bindings[3]
            , (SmartRefreshLayout) bindings[8]
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that located the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules an empty rebind pass.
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
        // Returns false for any id; no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the base got 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
