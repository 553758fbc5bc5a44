/*
 * Holds typed references to the views of the fragment_son_servers layout and offers static
 * factories to inflate it or bind an existing view. The overloads without a component supply
 * DataBindingUtil's default component and forward to the overloads that take one. Those overloads
 * call ViewDataBinding with R.layout.fragment_son_servers fixed.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract; a subclass supplies the five views through the protected constructor.
 */
public abstract class FragmentSonServersBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout layoutSearch;

  @NonNull
  public final SwipeRecyclerView listServers;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Fields are assigned by argument position, so a subclass must follow this exact order. The five
   * types here all differ, so a swap fails to compile.
   */
  protected FragmentSonServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContent, EditText etSearch, FrameLayout layoutSearch,
      SwipeRecyclerView listServers, SmartRefreshLayout refreshLayout) {
    // Must precede the assignments; it records the component, root and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.etSearch = etSearch;
    this.layoutSearch = layoutSearch;
    this.listServers = listServers;
    this.refreshLayout = refreshLayout;
  }

  /**
   * attachToRoot decides whether the tree is added to root or only takes its layout parameters.
   */
  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_son_servers, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload in this class ends at this layout, with or without a parent.
    return ViewDataBinding.<FragmentSonServersBinding>inflateInternal(inflater, R.layout.fragment_son_servers, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller attaches the returned root.
   */
  @NonNull
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_son_servers, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSonServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentSonServersBinding>inflateInternal(inflater, R.layout.fragment_son_servers, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, using the default component.
   */
  public static FragmentSonServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSonServersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the base class to this layout's type.
    return (FragmentSonServersBinding)bind(component, view, R.layout.fragment_son_servers);
  }
}
