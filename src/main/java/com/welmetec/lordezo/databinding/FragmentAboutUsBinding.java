/*
 * Gives typed access to the views of the fragment_about_us layout: a logo ImageView, two
 * LinearLayout rows, three TextViews and two plain views. Instances come from static factories
 * that inflate the layout or attach to a view already built from it. The overloads without a
 * component fill in DataBindingUtil's default component and forward to the component-taking
 * versions, which call ViewDataBinding directly.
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

public abstract class FragmentAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llDiscuss;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvNewTip;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Stores each given view as a final field; the base class receives the component, root and
   * local-field count unchanged.
   */
  protected FragmentAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, LinearLayout llCheckUpdate, LinearLayout llDiscuss,
      TextView tvAndroidVersion, TextView tvAppName, TextView tvNewTip, View vLine, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.llCheckUpdate = llCheckUpdate;
    this.llDiscuss = llDiscuss;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvAppName = tvAppName;
    this.tvNewTip = tvNewTip;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root right away; root may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the parent-less variant below, both keyed on
    // R.layout.fragment_about_us.
    return ViewDataBinding.<FragmentAboutUsBinding>inflateInternal(inflater, R.layout.fragment_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent while using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentAboutUsBinding>inflateInternal(inflater, R.layout.fragment_about_us, null, false, component);
  }

  public static FragmentAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_about_us hierarchy for the cast to this type to hold.
    return (FragmentAboutUsBinding)bind(component, view, R.layout.fragment_about_us);
  }
}
