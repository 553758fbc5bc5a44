/*
 * Concrete binding for R.layout.fragment_home: it locates the 35 mapped views plus the top view
 * once, hands the 35 to FragmentHomeBinding, and keeps only a dirty-flag word for rebinding. The
 * public constructor runs mapBindings with the static id-to-slot table, and the private
 * constructor casts each slot to the type the superclass expects. No method here sets any view
 * from a variable, so rebinding only sets and clears mDirtyFlags under the object lock.
 */
package com.welmetec.lordezo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmetec.lordezo.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the top view, so the ids take slots 1 to 35, which fits the array size of 36 passed in
        // the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_rect, 1);
        sViewsWithIds.put(R.id.view, 2);
        // For example, R.id.connectLayout is given slot 3, and the private constructor reads it
        // back as bindings[3] for the connectLayout argument.
        sViewsWithIds.put(R.id.connectLayout, 3);
        sViewsWithIds.put(R.id.ll_notice, 4);
        sViewsWithIds.put(R.id.iv_top, 5);
        sViewsWithIds.put(R.id.tv_message, 6);
        sViewsWithIds.put(R.id.rlCenter, 7);
        sViewsWithIds.put(R.id.progressWheel, 8);
        sViewsWithIds.put(R.id.imgConnectStatus, 9);
        sViewsWithIds.put(R.id.tv_status, 10);
        sViewsWithIds.put(R.id.layoutNetTxBytes, 11);
        sViewsWithIds.put(R.id.textNetTxBytes, 12);
        sViewsWithIds.put(R.id.textStatusContent, 13);
        sViewsWithIds.put(R.id.layoutNetRxBytes, 14);
        sViewsWithIds.put(R.id.textNetRxBytes, 15);
        sViewsWithIds.put(R.id.textMessageContent, 16);
        sViewsWithIds.put(R.id.connectTimeTxt, 17);
        sViewsWithIds.put(R.id.homeAnnounceTopLayout, 18);
        sViewsWithIds.put(R.id.homeAnnounceTopText, 19);
        sViewsWithIds.put(R.id.homeAnnounceTopClose, 20);
        sViewsWithIds.put(R.id.otherLayout, 21);
        sViewsWithIds.put(R.id.layoutSelectApps, 22);
        sViewsWithIds.put(R.id.selectAppIcon, 23);
        sViewsWithIds.put(R.id.layoutChangeVpn, 24);
        sViewsWithIds.put(R.id.textVpnMode, 25);
        sViewsWithIds.put(R.id.tv_tips, 26);
        sViewsWithIds.put(R.id.tv_time_end, 27);
        sViewsWithIds.put(R.id.layoutSelectServer, 28);
        sViewsWithIds.put(R.id.layoutSrvGroupIcon, 29);
        sViewsWithIds.put(R.id.imageFlag, 30);
        sViewsWithIds.put(R.id.textSelectedServer, 31);
        sViewsWithIds.put(R.id.textCurrentServerTitle, 32);
        sViewsWithIds.put(R.id.tv_node_score_badge, 33);
        sViewsWithIds.put(R.id.textSelectedServerBriefResult, 34);
        sViewsWithIds.put(R.id.textSelectedServerFull, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 36 must be one more than the highest slot in sViewsWithIds, so adding an id to
        // the table means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentHomeBinding's parameter order, not slot order, so each cast
        // picks the slot the table gave that view; the 0 is the local field count, since nothing
        // is observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (com.welmetec.lordezo.app.view.FocusTextView) bindings[19]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[21]
            , (com.welmetec.lordezo.app.view.ProgressWheel) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (com.xin.marquee.text.view.MarqueeTextView) bindings[6]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Slot 0 holds the top view of the tree as a ConstraintLayout; it is kept privately and
        // not exposed through the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view afterwards.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it narrows the flags
        // to 1 and asks for a rebind, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the initial value included, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are both ignored, and the call reports true no matter which id is
        // passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count given to the superclass is 0), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a flag set by invalidateAll after this
        // point is kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
