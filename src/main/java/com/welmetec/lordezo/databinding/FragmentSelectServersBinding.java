/*
 * Holds typed references to the views of the fragment_select_servers layout and offers static
 * factories that either inflate that layout or wrap an already-inflated view. Each overload
 * without a component argument fills in DataBindingUtil's default component and delegates to the
 * overload that takes one. That overload hands off to ViewDataBinding with the layout resource
 * fixed. The view fields are final and set once in the constructor, so a subclass must supply
 * every view when it calls super.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.lordezo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract, so instances come from a subclass that turns the layout's views into the constructor
 * arguments below.
 */
public abstract class FragmentSelectServersBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final SwipeRecyclerView listViewAll;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabFav;

  @NonNull
  public final TextView tabRecent;

  @NonNull
  public final View viewTabIndicator;

  /**
   * Arguments map to fields by position, not by name, so the order matters. For example,
   * rvFavorites and rvRecent are both RecyclerView, so passing them swapped still compiles but
   * wires each list to the other field.
   */
  protected FragmentSelectServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContent, FrameLayout layoutSearch, SwipeRecyclerView listViewAll,
      LinearLayout llTabs, SmartRefreshLayout refreshLayout,
      RecyclerView rvFavorites,
      RecyclerView rvRecent, TextView tabAll, TextView tabFav,
      TextView tabRecent, View viewTabIndicator) {
    // Must run before the field assignments; it hands the component, root view and local field
    // count to the base binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.layoutSearch = layoutSearch;
    this.listViewAll = listViewAll;
    this.llTabs = llTabs;
    this.refreshLayout = refreshLayout;
    this.rvFavorites = rvFavorites;
    this.rvRecent = rvRecent;
    this.tabAll = tabAll;
    this.tabFav = tabFav;
    this.tabRecent = tabRecent;
    this.viewTabIndicator = viewTabIndicator;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_select_servers, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so every inflate overload in this class yields the
    // select-servers layout.
    return ViewDataBinding.<FragmentSelectServersBinding>inflateInternal(inflater, R.layout.fragment_select_servers, root, attachToRoot, component);
  }

  /**
   * Passes no parent, so the new tree is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_select_servers, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSelectServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectServersBinding>inflateInternal(inflater, R.layout.fragment_select_servers, null, false, component);
  }

  /**
   * For a view that was inflated elsewhere; it wraps that view with this binding instead of
   * inflating a new tree.
   */
  public static FragmentSelectServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSelectServersBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a general ViewDataBinding, so the cast narrows it to this
    // layout's binding type.
    return (FragmentSelectServersBinding)bind(component, view, R.layout.fragment_select_servers);
  }
}
