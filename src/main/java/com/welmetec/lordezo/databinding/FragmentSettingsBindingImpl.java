/*
 * Concrete binding for fragment_settings. It finds the layout's views through an id-to-slot table
 * and passes them to the abstract parent. A dirty-flag field tracks whether a binding pass is
 * pending, but it drives no view updates. The flags start all set, the constructor resets them to
 * one bit and requests a rebind, and executeBindings clears them, after which hasPendingBindings
 * returns false. The layout declares no variables or observed fields, so setVariable and
 * onFieldChange do nothing.
 */
package com.welmetec.lordezo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.ConfigItemView;

/**
 * Extends the abstract binding, which owns the public view fields set through its constructor.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

  /**
   * Null because the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root. For example,
   * R.id.switch_auto_reconnect maps to 1, so bindings[1] becomes switchAutoReconnect.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.switch_auto_reconnect, 1);
    sViewsWithIds.put(R.id.switch_smart_optimize, 2);
    sViewsWithIds.put(R.id.row_udp_proxy, 3);
    sViewsWithIds.put(R.id.switch_udp_proxy, 4);
    sViewsWithIds.put(R.id.divider_udp_proxy, 5);
    sViewsWithIds.put(R.id.row_perf_mode_slot, 6);
    sViewsWithIds.put(R.id.row_dns_local, 7);
    sViewsWithIds.put(R.id.switch_dns_local, 8);
    sViewsWithIds.put(R.id.timeSwitch, 9);
    sViewsWithIds.put(R.id.btn_time_minus, 10);
    sViewsWithIds.put(R.id.ed_connectSwitch, 11);
    sViewsWithIds.put(R.id.btn_time_plus, 12);
    sViewsWithIds.put(R.id.row_net_mode_slot, 13);
    sViewsWithIds.put(R.id.menuSpecifyApps, 14);
    sViewsWithIds.put(R.id.tv_specify_apps_hint, 15);
    sViewsWithIds.put(R.id.menuAvoidInterrupt, 16);
    sViewsWithIds.put(R.id.badge_avoid_interrupt, 17);
    sViewsWithIds.put(R.id.buttonLogoff, 18);
    sViewsWithIds.put(R.id.buttonLogout, 19);
    sViewsWithIds.put(R.id.menuNetworkLock, 20);
    sViewsWithIds.put(R.id.menuVpnMode, 21);
    sViewsWithIds.put(R.id.menuAllowRating, 22);
    sViewsWithIds.put(R.id.menuPrivacy, 23);
    sViewsWithIds.put(R.id.menuUser, 24);
  }
  /**
   * The root LinearLayout, taken from slot 0 rather than from the id table.
   */
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * The array size of 25 is the 24 mapped ids plus the root slot.
   */
  public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The zero means no observed local fields. Each cast index must match the id table: for
      // example, bindings[17] is badge_avoid_interrupt, passed first as badgeAvoidInterrupt.
      super(bindingComponent, root, 0
      , (View) bindings[17]
      , (TextView) bindings[10]
      , (TextView) bindings[12]
      , (LinearLayout) bindings[18]
      , (Button) bindings[19]
      , (View) bindings[5]
      , (EditText) bindings[11]
      , (ConfigItemView) bindings[22]
      , (LinearLayout) bindings[16]
      , (ConfigItemView) bindings[20]
      , (ConfigItemView) bindings[23]
      , (LinearLayout) bindings[14]
      , (ConfigItemView) bindings[24]
      , (ConfigItemView) bindings[21]
      , (LinearLayout) bindings[7]
      , (FrameLayout) bindings[13]
      , (FrameLayout) bindings[6]
      , (LinearLayout) bindings[3]
      , (SwitchCompat) bindings[1]
      , (SwitchCompat) bindings[8]
      , (SwitchCompat) bindings[2]
      , (SwitchCompat) bindings[4]
      , (LinearLayout) bindings[9]
      , (TextView) bindings[15]
      );
      // Slot 0 holds the root view itself.
      this.mboundView0 = (LinearLayout) bindings[0];
      // Clears the tag the layout carried for binding lookup, which is no longer needed once the
      // views are mapped.
      this.mboundView0.setTag(null);
      // Attaches this binding to the root so it can be found again from that view.
      setRootTag(root);
      // Marks the binding dirty and schedules the first pass.
      invalidateAll();
  }

  /**
   * Reduces the flags to a single bit, still nonzero so a pass stays pending, then asks the
   * library to rebind.
   */
  @Override
  public void invalidateAll() {
    // The flags are written under the instance lock so this cannot interleave with the
    // read-and-clear in executeBindings.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true while any flag bit is set, for example after invalidateAll sets 0x1 and before
   * executeBindings clears it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The layout declares no variables, so the id and value are ignored and true is returned for any
   * input.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * With zero observed fields, no field change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reads and clears the flags under the lock; with no bound expressions, nothing else happens,
   * and later calls to hasPendingBindings return false.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // all bits set so the first pass counts as pending
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
