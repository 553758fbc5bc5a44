/*
 * Gives typed access to ten views of fragment_backgroud_setting, with two ways to get a binding:
 * inflate builds the view tree from the layout, and bind wraps a tree already inflated from it.
 * The fields are filled once by the constructor, which a subclass calls with the views it pulled
 * from the tree.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;

/** Holds typed references to the views of fragment_backgroud_setting with an id. */
public abstract class FragmentBackgroudSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMiui;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llMiui;

  @NonNull
  public final TextView tvBackgroundRun;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBatteryTip;

  @NonNull
  public final TextView tvMiuiSet;

  @NonNull
  public final TextView tvMiuiTip;

  @NonNull
  public final View vBattery;

  @NonNull
  public final View vMiui;

  /**
   * The parameters are in alphabetical order by field name, and a subclass must pass the views in
   * exactly this order. Swapping two TextViews would still compile but would attach each field to
   * the wrong view.
   */
  protected FragmentBackgroudSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMiui,
      LinearLayout llBattery,
      LinearLayout llMiui,
      TextView tvBackgroundRun,
      TextView tvBattery,
      TextView tvBatteryTip,
      TextView tvMiuiSet,
      TextView tvMiuiTip,
      View vBattery,
      View vMiui) {
    // _localFieldCount sizes the library's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMiui = ivMiui;
    this.llBattery = llBattery;
    this.llMiui = llMiui;
    this.tvBackgroundRun = tvBackgroundRun;
    this.tvBattery = tvBattery;
    this.tvBatteryTip = tvBatteryTip;
    this.tvMiuiSet = tvMiuiSet;
    this.tvMiuiTip = tvMiuiTip;
    this.vBattery = vBattery;
    this.vMiui = vMiui;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static FragmentBackgroudSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentBackgroudSettingBinding>inflateInternal(inflater, R.layout.fragment_backgroud_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id steers the library to this binding type, which is what the cast relies on.
   */
  public static FragmentBackgroudSettingBinding bind(@NonNull View view) {
    return (FragmentBackgroudSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_backgroud_setting);
  }
}
