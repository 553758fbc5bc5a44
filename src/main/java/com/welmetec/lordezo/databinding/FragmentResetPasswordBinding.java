/*
 * Exposes the views of the fragment_reset_password layout as final typed fields on a
 * ViewDataBinding. These are a back image, a title, three PasswordEditText inputs, a
 * CountDownTextView, a reset button and two LinearLayout containers. The inflate overloads create
 * the views from R.layout.fragment_reset_password, while bind wraps a view already inflated from
 * it. Overloads without a component argument pass DataBindingUtil's default component to the
 * overload that takes one.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.CountDownTextView;
import com.welmetec.lordezo.app.view.PasswordEditText;

public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonResetPassword;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout keyboardReset;

  @NonNull
  public final LinearLayout layoutVerificationCode;

  @NonNull
  public final PasswordEditText textAccount;

  @NonNull
  public final PasswordEditText textPassword;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final PasswordEditText textVerificationCode;

  @NonNull
  public final CountDownTextView tvCountGetCode;

  /**
   * Parameters follow the alphabetical field order. textAccount, textPassword and
   * textVerificationCode are all PasswordEditText, so a subclass that swaps them still compiles
   * but wires the wrong inputs.
   */
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonResetPassword, FrameLayout flTop, ImageView imageBack,
      LinearLayout keyboardReset, LinearLayout layoutVerificationCode, PasswordEditText textAccount,
      PasswordEditText textPassword, TextView textTitle, PasswordEditText textVerificationCode,
      CountDownTextView tvCountGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonResetPassword = buttonResetPassword;
    this.flTop = flTop;
    this.imageBack = imageBack;
    this.keyboardReset = keyboardReset;
    this.layoutVerificationCode = layoutVerificationCode;
    this.textAccount = textAccount;
    this.textPassword = textPassword;
    this.textTitle = textTitle;
    this.textVerificationCode = textVerificationCode;
    this.tvCountGetCode = tvCountGetCode;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_reset_password; attachToRoot decides whether the new view is
    // added to root or root only lends layout parameters.
    return (FragmentResetPasswordBinding)ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the returned root is detached and must be added to a container by the
    // caller.
    return (FragmentResetPasswordBinding)ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, null, false, component);
  }

  public static FragmentResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding under the fragment_reset_password layout id, so the view passed in
    // should be that layout's root.
    return (FragmentResetPasswordBinding)bind(component, view, R.layout.fragment_reset_password);
  }
}
