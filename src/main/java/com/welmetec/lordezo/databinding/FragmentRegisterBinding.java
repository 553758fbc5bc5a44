/*
 * Exposes the views of the fragment_register layout as final typed fields on a ViewDataBinding.
 * These are three PasswordEditText inputs with their invalid-input texts, register and
 * have-account buttons, a CountDownTextView, a CustomCheckBox, and several containers. Instances
 * come from the inflate overloads, which inflate R.layout.fragment_register, or from bind, which
 * wraps a view already inflated from it. Each overload without a component argument supplies
 * DataBindingUtil's default component and forwards to the overload that takes one.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.CountDownTextView;
import com.welmetec.lordezo.app.view.PasswordEditText;
import com.welmetec.lordezo.app.weight.CustomCheckBox;

public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCannotReceiveVerificationCode;

  @NonNull
  public final TextView buttonHaveAccount;

  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final CustomCheckBox dealR;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final LinearLayout keyboardRegister;

  @NonNull
  public final LinearLayout layoutVerificationCode;

  @NonNull
  public final PasswordEditText textAccount;

  @NonNull
  public final TextView textAccountInvalid;

  @NonNull
  public final PasswordEditText textPassword;

  @NonNull
  public final TextView textPasswordInvalid;

  @NonNull
  public final TextView textPrivacyUrlAndTerms;

  @NonNull
  public final TextView textTitleAccount;

  @NonNull
  public final TextView textTitleRegister;

  @NonNull
  public final PasswordEditText textVerificationCode;

  @NonNull
  public final CountDownTextView tvCountGetCode;

  /**
   * Views arrive in the same order as the fields are declared, which is alphabetical by field
   * name. Callers must keep exactly this order, because several parameters share the TextView or
   * PasswordEditText type and a swapped pair would still compile.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCannotReceiveVerificationCode, TextView buttonHaveAccount,
      TextView buttonRegister, CustomCheckBox dealR, FrameLayout flTop, LinearLayout keyboardRegister,
      LinearLayout layoutVerificationCode, PasswordEditText textAccount, TextView textAccountInvalid,
      PasswordEditText textPassword, TextView textPasswordInvalid, TextView textPrivacyUrlAndTerms,
      TextView textTitleAccount, TextView textTitleRegister, PasswordEditText textVerificationCode,
      CountDownTextView tvCountGetCode) {
    // _localFieldCount tells the base class how many observable fields it must track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCannotReceiveVerificationCode = buttonCannotReceiveVerificationCode;
    this.buttonHaveAccount = buttonHaveAccount;
    this.buttonRegister = buttonRegister;
    this.dealR = dealR;
    this.flTop = flTop;
    this.keyboardRegister = keyboardRegister;
    this.layoutVerificationCode = layoutVerificationCode;
    this.textAccount = textAccount;
    this.textAccountInvalid = textAccountInvalid;
    this.textPassword = textPassword;
    this.textPasswordInvalid = textPasswordInvalid;
    this.textPrivacyUrlAndTerms = textPrivacyUrlAndTerms;
    this.textTitleAccount = textTitleAccount;
    this.textTitleRegister = textTitleRegister;
    this.textVerificationCode = textVerificationCode;
    this.tvCountGetCode = tvCountGetCode;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_register; with attachToRoot true the view joins root, otherwise
    // root only provides layout parameters.
    return (FragmentRegisterBinding)ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a root view with no parent, which the caller
    // attaches.
    return (FragmentRegisterBinding)ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }

  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view under the fragment_register layout id, so the view should be
    // that layout's root.
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
