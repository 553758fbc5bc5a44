/*
 * Holds typed references to the 24 views of the fragment_settings layout and supplies static
 * factories that inflate the layout or wrap an existing view. The overloads without a component
 * pass DataBindingUtil's default component to the overloads that take one, and those call
 * ViewDataBinding with R.layout.fragment_settings. The fields mix plain views, layouts, switches,
 * an edit field and ConfigItemView rows. The subclass beside it in this package fills them from a
 * mapped view array.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.ConfigItemView;

/**
 * Abstract; FragmentSettingsBindingImpl is the subclass in this package that supplies the views.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View badgeAvoidInterrupt;

  @NonNull
  public final TextView btnTimeMinus;

  @NonNull
  public final TextView btnTimePlus;

  @NonNull
  public final LinearLayout buttonLogoff;

  /**
   * The only field typed as a Button; buttonLogoff beside it is a LinearLayout.
   */
  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final View dividerUdpProxy;

  /**
   * Holds the editable value between btnTimeMinus and btnTimePlus inside timeSwitch.
   */
  @NonNull
  public final EditText edConnectSwitch;

  /**
   * Menu rows differ in type: some are ConfigItemView and others, such as menuAvoidInterrupt and
   * menuSpecifyApps, are LinearLayout, so code handling them cannot treat all menu fields alike.
   */
  @NonNull
  public final ConfigItemView menuAllowRating;

  @NonNull
  public final LinearLayout menuAvoidInterrupt;

  @NonNull
  public final ConfigItemView menuNetworkLock;

  @NonNull
  public final ConfigItemView menuPrivacy;

  @NonNull
  public final LinearLayout menuSpecifyApps;

  @NonNull
  public final ConfigItemView menuUser;

  @NonNull
  public final ConfigItemView menuVpnMode;

  @NonNull
  public final LinearLayout rowDnsLocal;

  /**
   * Typed as FrameLayout, like rowPerfModeSlot, so content can be placed into it at run time.
   */
  @NonNull
  public final FrameLayout rowNetModeSlot;

  @NonNull
  public final FrameLayout rowPerfModeSlot;

  @NonNull
  public final LinearLayout rowUdpProxy;

  /**
   * One of four SwitchCompat fields; their shared type means mixing them up is not caught by the
   * compiler.
   */
  @NonNull
  public final SwitchCompat switchAutoReconnect;

  @NonNull
  public final SwitchCompat switchDnsLocal;

  @NonNull
  public final SwitchCompat switchSmartOptimize;

  @NonNull
  public final SwitchCompat switchUdpProxy;

  @NonNull
  public final LinearLayout timeSwitch;

  @NonNull
  public final TextView tvSpecifyAppsHint;

  /**
   * The 24 views arrive by position in the same order as the fields. Because several share a type
   * (four SwitchCompat, five ConfigItemView), a subclass that passes switchDnsLocal where
   * switchAutoReconnect belongs still compiles but wires the wrong toggle.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View badgeAvoidInterrupt, TextView btnTimeMinus, TextView btnTimePlus,
      LinearLayout buttonLogoff, Button buttonLogout, View dividerUdpProxy, EditText edConnectSwitch,
      ConfigItemView menuAllowRating, LinearLayout menuAvoidInterrupt,
      ConfigItemView menuNetworkLock, ConfigItemView menuPrivacy, LinearLayout menuSpecifyApps,
      ConfigItemView menuUser, ConfigItemView menuVpnMode, LinearLayout rowDnsLocal,
      FrameLayout rowNetModeSlot, FrameLayout rowPerfModeSlot, LinearLayout rowUdpProxy,
      SwitchCompat switchAutoReconnect, SwitchCompat switchDnsLocal,
      SwitchCompat switchSmartOptimize, SwitchCompat switchUdpProxy, LinearLayout timeSwitch,
      TextView tvSpecifyAppsHint) {
    // Base initialisation comes before the assignments so the root and component are recorded
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeAvoidInterrupt = badgeAvoidInterrupt;
    this.btnTimeMinus = btnTimeMinus;
    this.btnTimePlus = btnTimePlus;
    this.buttonLogoff = buttonLogoff;
    this.buttonLogout = buttonLogout;
    this.dividerUdpProxy = dividerUdpProxy;
    this.edConnectSwitch = edConnectSwitch;
    this.menuAllowRating = menuAllowRating;
    this.menuAvoidInterrupt = menuAvoidInterrupt;
    this.menuNetworkLock = menuNetworkLock;
    this.menuPrivacy = menuPrivacy;
    this.menuSpecifyApps = menuSpecifyApps;
    this.menuUser = menuUser;
    this.menuVpnMode = menuVpnMode;
    this.rowDnsLocal = rowDnsLocal;
    this.rowNetModeSlot = rowNetModeSlot;
    this.rowPerfModeSlot = rowPerfModeSlot;
    this.rowUdpProxy = rowUdpProxy;
    this.switchAutoReconnect = switchAutoReconnect;
    this.switchDnsLocal = switchDnsLocal;
    this.switchSmartOptimize = switchSmartOptimize;
    this.switchUdpProxy = switchUdpProxy;
    this.timeSwitch = timeSwitch;
    this.tvSpecifyAppsHint = tvSpecifyAppsHint;
  }

  /**
   * With attachToRoot true the inflated tree joins root; otherwise root only lends layout
   * parameters.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate variant in this class ends here or in the null-parent variant, so all produce
    // the settings layout.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to attach the returned root.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attachment mean the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Wraps an already-inflated settings view using the default component.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base method returns a general ViewDataBinding, so the cast narrows it to this type.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
