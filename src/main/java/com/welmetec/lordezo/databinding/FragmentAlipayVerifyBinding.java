/*
 * Collects the 21 views of this binding's layout as final public fields: two EditText inputs, a
 * CardView, a ConstraintLayout, a ScrollView, five plain views and eleven TextViews, btnVerify
 * among them being a TextView rather than a Button. Instances come from the static inflate and
 * bind methods. The overloads without a component fill in DataBindingUtil's default component and
 * forward to versions that call ViewDataBinding directly, and every path uses the same R.layout
 * constant, so the fields always describe that one layout.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;

public abstract class FragmentAlipayVerifyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnVerify;

  @NonNull
  public final CardView cardInput;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final EditText edCardNo;

  @NonNull
  public final EditText edUserName;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum1Tip;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum2Tip;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVerifiedSuccess;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final View vLine5;

  @NonNull
  public final TextView verifyHit;

  /**
   * A subclass must pass the views in exactly this order; eleven arguments are TextViews, so
   * swapping two of them would still compile yet point fields such as tipTitle and tipContent at
   * the wrong views.
   */
  protected FragmentAlipayVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnVerify, CardView cardInput, ConstraintLayout clGuide, EditText edCardNo,
      EditText edUserName, ScrollView scrollView, TextView tipContent, TextView tipTitle,
      TextView tvCardNo, TextView tvNum1, TextView tvNum1Tip, TextView tvNum2, TextView tvNum2Tip,
      TextView tvUserName, TextView tvVerifiedSuccess, View vLine, View vLine2, View vLine3,
      View vLine4, View vLine5, TextView verifyHit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerify = btnVerify;
    this.cardInput = cardInput;
    this.clGuide = clGuide;
    this.edCardNo = edCardNo;
    this.edUserName = edUserName;
    this.scrollView = scrollView;
    this.tipContent = tipContent;
    this.tipTitle = tipTitle;
    this.tvCardNo = tvCardNo;
    this.tvNum1 = tvNum1;
    this.tvNum1Tip = tvNum1Tip;
    this.tvNum2 = tvNum2;
    this.tvNum2Tip = tvNum2Tip;
    this.tvUserName = tvUserName;
    this.tvVerifiedSuccess = tvVerifiedSuccess;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.verifyHit = verifyHit;
  }

  @NonNull
  public static FragmentAlipayVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, and attachToRoot decides whether the
    // inflated root is added to it immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlipayVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parented inflation for this layout ends here; the component may be null.
    return ViewDataBinding.<FragmentAlipayVerifyBinding>inflateInternal(inflater, R.layout.fragment_alipay_verify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlipayVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less shortcut that also supplies the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlipayVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the caller must place the returned root view in a
    // hierarchy itself.
    return ViewDataBinding.<FragmentAlipayVerifyBinding>inflateInternal(inflater, R.layout.fragment_alipay_verify, null, false, component);
  }

  public static FragmentAlipayVerifyBinding bind(@NonNull View view) {
    // Attaches to a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlipayVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding.bind result to this type, so view must be the root of a hierarchy
    // built from this same layout.
    return (FragmentAlipayVerifyBinding)bind(component, view, R.layout.fragment_alipay_verify);
  }
}
