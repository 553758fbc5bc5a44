/*
 * Holds typed, final references to the seven views of R.layout.fragment_log_off, one
 * CustomCheckBox and six TextView items. Its static inflate and bind overloads fill in the default
 * binding component when none is given, then end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The protected constructor only stores the views a subclass finds and
 * passes in.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.weight.CustomCheckBox;

public abstract class FragmentLogOffBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonLogOff2;

  @NonNull
  public final CustomCheckBox cbConfirm;

  @NonNull
  public final TextView level2;

  @NonNull
  public final TextView level3;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel4;

  /**
   * Six of the seven views share the TextView type, so a subclass must pass them in exactly this
   * order; swapping level2 and level3, for example, would compile but wire each field to the
   * other's view.
   */
  protected FragmentLogOffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonLogOff2, CustomCheckBox cbConfirm, TextView level2, TextView level3,
      TextView tvCancel, TextView tvLevel1, TextView tvLevel4) {
    // Base state is set up before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogOff2 = buttonLogOff2;
    this.cbConfirm = cbConfirm;
    this.level2 = level2;
    this.level3 = level3;
    this.tvCancel = tvCancel;
    this.tvLevel1 = tvLevel1;
    this.tvLevel4 = tvLevel4;
  }

  @NonNull
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the deprecated overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_log_off, root, attachToRoot, component)
   */

  @NonNull
  @Deprecated
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLogOffBinding>inflateInternal(inflater, R.layout.fragment_log_off, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_log_off, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment: the caller receives a detached tree and adds it to a parent
    // itself.
    return ViewDataBinding.<FragmentLogOffBinding>inflateInternal(inflater, R.layout.fragment_log_off, null, false, component);
  }

  public static FragmentLogOffBinding bind(@NonNull View view) {
    // Binds an existing tree with the default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLogOffBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a tree inflated from R.layout.fragment_log_off.
    return (FragmentLogOffBinding)bind(component, view, R.layout.fragment_log_off);
  }
}
