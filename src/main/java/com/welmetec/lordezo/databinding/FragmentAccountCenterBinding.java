/*
 * Exposes the thirteen views of the fragment_account_center layout that code works with: one
 * ImageView, six LinearLayout rows and six TextViews. FragmentAccountCenterBindingImpl is the
 * concrete subclass; it locates these views by id and hands them to the protected constructor.
 * Static inflate and bind methods return instances, the short overloads supplying
 * DataBindingUtil's default component before reaching ViewDataBinding with
 * R.layout.fragment_account_center.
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

public abstract class FragmentAccountCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVerifyRight;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llVerified;

  @NonNull
  public final LinearLayout llVipServer;

  @NonNull
  public final LinearLayout llVipTime;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVerifyStatus;

  @NonNull
  public final TextView tvVipStatus;

  /**
   * Parameters run in alphabetical field order, and FragmentAccountCenterBindingImpl passes its
   * bindings-array slots in exactly this order; adding, removing or reordering a view means
   * changing both classes together, since swapping two same-typed arguments would still compile
   * but point fields at the wrong views.
   */
  protected FragmentAccountCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVerifyRight, LinearLayout llMobile, LinearLayout llOnline,
      LinearLayout llPassword, LinearLayout llVerified, LinearLayout llVipServer,
      LinearLayout llVipTime, TextView tvMobile, TextView tvOnlineNum, TextView tvPassword,
      TextView tvTime, TextView tvVerifyStatus, TextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVerifyRight = ivVerifyRight;
    this.llMobile = llMobile;
    this.llOnline = llOnline;
    this.llPassword = llPassword;
    this.llVerified = llVerified;
    this.llVipServer = llVipServer;
    this.llVipTime = llVipTime;
    this.tvMobile = tvMobile;
    this.tvOnlineNum = tvOnlineNum;
    this.tvPassword = tvPassword;
    this.tvTime = tvTime;
    this.tvVerifyStatus = tvVerifyStatus;
    this.tvVipStatus = tvVipStatus;
  }

  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, and attachToRoot decides whether the
    // inflated root joins it immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Single point where parented inflation reaches ViewDataBinding for this layout.
    return ViewDataBinding.<FragmentAccountCenterBinding>inflateInternal(inflater, R.layout.fragment_account_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less shortcut using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the returned root is not yet part of any hierarchy.
    return ViewDataBinding.<FragmentAccountCenterBinding>inflateInternal(inflater, R.layout.fragment_account_center, null, false, component);
  }

  public static FragmentAccountCenterBinding bind(@NonNull View view) {
    // Binds to a view already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only when view is the root of a fragment_account_center
    // hierarchy.
    return (FragmentAccountCenterBinding)bind(component, view, R.layout.fragment_account_center);
  }
}
