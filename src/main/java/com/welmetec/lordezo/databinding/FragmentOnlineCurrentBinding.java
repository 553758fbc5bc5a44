/*
 * Holds references to the views of the fragment_online_current layout, among them a
 * SwipeRefreshLayout and a RecyclerView, and builds bindings for it. The inflate overloads end in
 * inflateInternal with R.layout.fragment_online_current, the bind overloads pass an existing view
 * with the same id to the base bind, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welmetec.lordezo.R;

public abstract class FragmentOnlineCurrentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final afterwards.
   */
  @NonNull
  public final LinearLayout llRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMaxOnline;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOnlineNum;

  /**
   * Views must be passed in the alphabetical order of the fields; tvAccount, tvMaxOnline, tvNoData
   * and tvOnlineNum are all TextViews, so swapping two of them would still compile.
   */
  protected FragmentOnlineCurrentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRecyclerView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView tvAccount, TextView tvMaxOnline, TextView tvNoData,
      TextView tvOnlineNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRecyclerView = llRecyclerView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvAccount = tvAccount;
    this.tvMaxOnline = tvMaxOnline;
    this.tvNoData = tvNoData;
    this.tvOnlineNum = tvOnlineNum;
  }

  @NonNull
  public static FragmentOnlineCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnlineCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnlineCurrentBinding>inflateInternal(inflater, R.layout.fragment_online_current, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnlineCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnlineCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller adds the returned root view itself and sets its layout
    // parameters.
    return ViewDataBinding.<FragmentOnlineCurrentBinding>inflateInternal(inflater, R.layout.fragment_online_current, null, false, component);
  }

  public static FragmentOnlineCurrentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnlineCurrentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding found for this layout id to this type.
    return (FragmentOnlineCurrentBinding)bind(component, view, R.layout.fragment_online_current);
  }
}
