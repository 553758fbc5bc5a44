/*
 * Holds typed references to the views of the fragment_set_password layout and provides static
 * factories to inflate that layout or bind an existing view. Overloads without a component supply
 * DataBindingUtil's default component and forward to the overloads that take one. Those overloads
 * call ViewDataBinding with R.layout.fragment_set_password fixed.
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
import com.welmetec.lordezo.app.view.PasswordEditText;

/**
 * Abstract; a subclass provides the concrete views through the protected constructor.
 */
public abstract class FragmentSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonRegister;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout keyboardRegister;

  @NonNull
  public final PasswordEditText textPassword;

  @NonNull
  public final TextView textTitleRegister;

  /**
   * Fields are filled by argument position. buttonRegister and textTitleRegister are both
   * TextView, so swapping them compiles but points each field at the other view.
   */
  protected FragmentSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonRegister, FrameLayout flTop, ImageView imageBack,
      LinearLayout keyboardRegister, PasswordEditText textPassword, TextView textTitleRegister) {
    // Base setup runs first, as Java requires, before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRegister = buttonRegister;
    this.flTop = flTop;
    this.imageBack = imageBack;
    this.keyboardRegister = keyboardRegister;
    this.textPassword = textPassword;
    this.textTitleRegister = textTitleRegister;
  }

  /**
   * attachToRoot decides whether the tree joins root or only borrows its layout parameters.
   */
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the null-parent variant, both naming the same layout.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment; the caller places the returned root itself.
   */
  @NonNull
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentSetPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, null, false, component);
  }

  /**
   * Wraps a view tree that already exists and uses the default component.
   */
  public static FragmentSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding result to this layout's type.
    return (FragmentSetPasswordBinding)bind(component, view, R.layout.fragment_set_password);
  }
}
