/*
 * Holds typed, final references to the twenty views of R.layout.fragment_login, including the
 * custom PasswordEditText, CountDownTextView and CustomCheckBox types. The static inflate
 * overloads build a new tree through ViewDataBinding.inflateInternal, and the bind overloads
 * attach to a tree that already exists. Overloads with no component fill in
 * DataBindingUtil.getDefaultComponent() first. The protected constructor only stores the views a
 * subclass finds and passes in.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.welmetec.lordezo.app.weight.CustomCheckBox;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final CustomCheckBox deal;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final LinearLayout keyboardLogin;

  @NonNull
  public final LinearLayout layoutOneKeyDivider;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutSmsCode;

  @NonNull
  public final TextView privacyUrlAndTerms;

  @NonNull
  public final TextView tabPasswordLogin;

  @NonNull
  public final TextView tabSmsLogin;

  /**
   * textAccountName has the same PasswordEditText type as textPassword, so the type alone does not
   * tell the two inputs apart.
   */
  @NonNull
  public final PasswordEditText textAccountName;

  @NonNull
  public final TextView textAntiFraudEntry;

  @NonNull
  public final TextView textForgotPassword;

  @NonNull
  public final PasswordEditText textPassword;

  /**
   * textRegister is an ImageView, so it carries no text despite its name; callers set an image or
   * a click listener on it.
   */
  @NonNull
  public final ImageView textRegister;

  /**
   * textSmsCode is a plain EditText, unlike the two PasswordEditText inputs above.
   */
  @NonNull
  public final EditText textSmsCode;

  @NonNull
  public final TextView textTitleLogin;

  /**
   * tvCountGetCode uses the custom CountDownTextView type, so any behavior beyond TextView comes
   * from that class.
   */
  @NonNull
  public final CountDownTextView tvCountGetCode;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvKickOut;

  /**
   * Parameters match the fields one to one and in the same order. Several share TextView or
   * LinearLayout, and two share PasswordEditText, so a swapped argument would compile but wire the
   * wrong view.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonLogin, CustomCheckBox deal, FrameLayout flTop, LinearLayout keyboardLogin,
      LinearLayout layoutOneKeyDivider, LinearLayout layoutPassword, LinearLayout layoutSmsCode,
      TextView privacyUrlAndTerms, TextView tabPasswordLogin, TextView tabSmsLogin,
      PasswordEditText textAccountName, TextView textAntiFraudEntry, TextView textForgotPassword,
      PasswordEditText textPassword, ImageView textRegister, EditText textSmsCode,
      TextView textTitleLogin, CountDownTextView tvCountGetCode, TextView tvCustomerService,
      TextView tvKickOut) {
    // Base state is set up before any of the twenty view fields is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.deal = deal;
    this.flTop = flTop;
    this.keyboardLogin = keyboardLogin;
    this.layoutOneKeyDivider = layoutOneKeyDivider;
    this.layoutPassword = layoutPassword;
    this.layoutSmsCode = layoutSmsCode;
    this.privacyUrlAndTerms = privacyUrlAndTerms;
    this.tabPasswordLogin = tabPasswordLogin;
    this.tabSmsLogin = tabSmsLogin;
    this.textAccountName = textAccountName;
    this.textAntiFraudEntry = textAntiFraudEntry;
    this.textForgotPassword = textForgotPassword;
    this.textPassword = textPassword;
    this.textRegister = textRegister;
    this.textSmsCode = textSmsCode;
    this.textTitleLogin = textTitleLogin;
    this.tvCountGetCode = tvCountGetCode;
    this.tvCustomerService = tvCustomerService;
    this.tvKickOut = tvKickOut;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, root only supplies layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot, component)
   */

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_login under root and returns its binding typed to
    // this class.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the tree stands alone, and its top element gets layout parameters only
    // once it is added somewhere.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Binds to an existing tree with the default component rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from R.layout.fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
