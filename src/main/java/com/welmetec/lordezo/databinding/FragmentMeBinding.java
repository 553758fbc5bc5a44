/*
 * Holds direct references to the views of the fragment_me layout and offers static ways to get
 * one. Each inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_me,
 * and each bind overload hands an already inflated view with the same layout id to the base bind;
 * since this type is abstract, the object returned is always a concrete subclass whose constructor
 * passes the views in. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;

public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so these references stay fixed
   * for the life of the binding.
   */
  @NonNull
  public final View badgeAboutUs;

  @NonNull
  public final View badgeSetting;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageMembershipVip;

  @NonNull
  public final ImageView ivVerifyRight;

  @NonNull
  public final LinearLayout layoutAccountInfo;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llContactCustomer;

  @NonNull
  public final LinearLayout llCurrentOnline;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llVerified;

  @NonNull
  public final RelativeLayout rlGoPurchase;

  @NonNull
  public final TextView textAccountName;

  @NonNull
  public final TextView textDeviceCount;

  @NonNull
  public final TextView textDeviceOnlineCount;

  @NonNull
  public final TextView textExpirationDate;

  @NonNull
  public final TextView textGoPurchase;

  @NonNull
  public final TextView textMemberShipStatus;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvVerifyStatus;

  @NonNull
  public final TextView tvVerifyTitle;

  /**
   * Parameters are in the alphabetical order of the field names, and a subclass must pass views in
   * exactly this order; many share a type, so two swapped TextViews would still compile.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View badgeAboutUs, View badgeSetting, ImageView imageBanner, ImageView imageMembershipVip,
      ImageView ivVerifyRight, LinearLayout layoutAccountInfo, LinearLayout llAboutUs,
      LinearLayout llContactCustomer, LinearLayout llCurrentOnline, LinearLayout llDeleteAccount,
      LinearLayout llOrderRecord, LinearLayout llSetting, LinearLayout llVerified,
      RelativeLayout rlGoPurchase, TextView textAccountName, TextView textDeviceCount,
      TextView textDeviceOnlineCount, TextView textExpirationDate, TextView textGoPurchase,
      TextView textMemberShipStatus, TextView tvAboutUs, TextView tvDeleteAccount,
      TextView tvSetting, TextView tvVerifyStatus, TextView tvVerifyTitle) {
    // _localFieldCount tells the base class how many observable fields it will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeAboutUs = badgeAboutUs;
    this.badgeSetting = badgeSetting;
    this.imageBanner = imageBanner;
    this.imageMembershipVip = imageMembershipVip;
    this.ivVerifyRight = ivVerifyRight;
    this.layoutAccountInfo = layoutAccountInfo;
    this.llAboutUs = llAboutUs;
    this.llContactCustomer = llContactCustomer;
    this.llCurrentOnline = llCurrentOnline;
    this.llDeleteAccount = llDeleteAccount;
    this.llOrderRecord = llOrderRecord;
    this.llSetting = llSetting;
    this.llVerified = llVerified;
    this.rlGoPurchase = rlGoPurchase;
    this.textAccountName = textAccountName;
    this.textDeviceCount = textDeviceCount;
    this.textDeviceOnlineCount = textDeviceOnlineCount;
    this.textExpirationDate = textExpirationDate;
    this.textGoPurchase = textGoPurchase;
    this.textMemberShipStatus = textMemberShipStatus;
    this.tvAboutUs = tvAboutUs;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvSetting = tvSetting;
    this.tvVerifyStatus = tvVerifyStatus;
    this.tvVerifyTitle = tvVerifyTitle;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only to build the view's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object; inflateInternal inflates R.layout.fragment_me and
   * returns the binding for it.
   */
  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root element's layout parameters are not
    // resolved against any parent, so the caller supplies them when adding the view.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_me, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for this layout id; the cast narrows it to this
    // type.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
