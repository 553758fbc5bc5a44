/*
 * Binds a sub-server list layout under a root LinearLayout. Five views are found by id: a search
 * FrameLayout, an EditText, a CardView, a SmartRefreshLayout and a SwipeRecyclerView. They go to
 * the base class in its parameter order, and the root is tagged with this binding. Variables are
 * refused and rebinds write nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welmetec.lordezo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Binds fragment_son_servers: no variables or expressions, so nothing is ever written to a view. */
public class FragmentSonServersBindingImpl extends FragmentSonServersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5, nested from the search box down to the list.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.card_content, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.listServers, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentSonServersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots = root + 5 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSonServersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The CardView from slot 3 is first and the refresh layout from slot 4 is last. Casts to
        // the library view classes fail if the layout uses another class.
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (EditText) bindings[2]
            , (FrameLayout) bindings[1]
            , (SwipeRecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts a rebind pass that changes no view.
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
        // Always false: there is no variable to accept.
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
