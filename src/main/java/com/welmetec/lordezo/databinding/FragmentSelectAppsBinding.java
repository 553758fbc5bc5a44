/*
 * Exposes four views of the fragment_select_apps layout as final typed fields on a
 * ViewDataBinding: a RecyclerView, a FrameLayout, a LinearLayout and a ProgressBar. Instances come
 * from the inflate overloads, which inflate R.layout.fragment_select_apps, or from bind on an
 * already inflated view. Overloads without a component argument forward with DataBindingUtil's
 * default component.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.lordezo.R;

public abstract class FragmentSelectAppsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout layoutFavoriteServerEmptyTip;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Views are passed in alphabetical field order; each has a distinct type, so the compiler
   * rejects a misplaced argument.
   */
  protected FragmentSelectAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView appsRecyclerView, FrameLayout flContent,
      LinearLayout layoutFavoriteServerEmptyTip, ProgressBar progressIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appsRecyclerView = appsRecyclerView;
    this.flContent = flContent;
    this.layoutFavoriteServerEmptyTip = layoutFavoriteServerEmptyTip;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_select_apps; when attachToRoot is false, root only supplies
    // layout parameters.
    return (FragmentSelectAppsBinding)ViewDataBinding.<FragmentSelectAppsBinding>inflateInternal(inflater, R.layout.fragment_select_apps, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must attach it to a container.
    return (FragmentSelectAppsBinding)ViewDataBinding.<FragmentSelectAppsBinding>inflateInternal(inflater, R.layout.fragment_select_apps, null, false, component);
  }

  public static FragmentSelectAppsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAppsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding under the fragment_select_apps layout id, so the view should be that
    // layout's root.
    return (FragmentSelectAppsBinding)bind(component, view, R.layout.fragment_select_apps);
  }
}
