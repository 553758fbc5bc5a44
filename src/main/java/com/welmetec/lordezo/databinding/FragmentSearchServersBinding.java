/*
 * Exposes the views of the fragment_search_servers layout: a keyword EditText, a cancel text, a
 * result RecyclerView, two LinearLayout containers and a status bar view. Each is a final typed
 * field on a ViewDataBinding. The inflate overloads inflate R.layout.fragment_search_servers and
 * bind wraps an existing view. Overloads lacking a component argument forward with
 * DataBindingUtil's default component.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.lordezo.R;

public abstract class FragmentSearchServersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutSearchResultEmpty;

  @NonNull
  public final RecyclerView serversSearchResultList;

  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final EditText textSearchKeyword;

  /**
   * Order matches the alphabetical field order. layoutEmpty and layoutSearchResultEmpty share the
   * LinearLayout type, so swapping them compiles silently.
   */
  protected FragmentSearchServersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutEmpty, LinearLayout layoutSearchResultEmpty,
      RecyclerView serversSearchResultList, View statusBarView, TextView textCancel,
      EditText textSearchKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.layoutSearchResultEmpty = layoutSearchResultEmpty;
    this.serversSearchResultList = serversSearchResultList;
    this.statusBarView = statusBarView;
    this.textCancel = textCancel;
    this.textSearchKeyword = textSearchKeyword;
  }

  @NonNull
  public static FragmentSearchServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and either attaches it to root or uses root only for layout parameters,
    // depending on attachToRoot.
    return (FragmentSearchServersBinding)ViewDataBinding.<FragmentSearchServersBinding>inflateInternal(inflater, R.layout.fragment_search_servers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root view for the caller to place.
    return (FragmentSearchServersBinding)ViewDataBinding.<FragmentSearchServersBinding>inflateInternal(inflater, R.layout.fragment_search_servers, null, false, component);
  }

  public static FragmentSearchServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchServersBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding under the fragment_search_servers layout id; the view should be the
    // root of that layout.
    return (FragmentSearchServersBinding)bind(component, view, R.layout.fragment_search_servers);
  }
}
