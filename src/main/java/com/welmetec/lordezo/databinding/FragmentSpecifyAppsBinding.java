/*
 * Declares the public, typed view fields for an app-specifying layout and the two static ways to
 * obtain a binding for it. inflate builds the view tree from the layout resource and returns its
 * binding. bind returns the binding for a view already inflated from that layout. Both use the
 * default DataBindingComponent, and the concrete subclass fills the three final fields once in its
 * constructor.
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
import com.welmetec.lordezo.app.view.ConfigItemView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/** Holds typed references to the views of fragment_specify_apps with an id. */
public abstract class FragmentSpecifyAppsBinding extends ViewDataBinding {
  /**
   * The list of chosen apps, found by its id.
   */
  @NonNull
  public final SwipeRecyclerView listSpecifiedApps;

  /**
   * The app's own menu item view for this layout.
   */
  @NonNull
  public final ConfigItemView menuSpecifyApps;

  /**
   * A hint TextView. Like the other fields, it is assigned once and never changes.
   */
  @NonNull
  public final TextView tvSelectAppHint;

  /**
   * _localFieldCount tells the base how many observable fields to track. The subclass passes 0.
   */
  protected FragmentSpecifyAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRecyclerView listSpecifiedApps,
      ConfigItemView menuSpecifyApps,
      TextView tvSelectAppHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listSpecifiedApps = listSpecifiedApps;
    this.menuSpecifyApps = menuSpecifyApps;
    this.tvSelectAppHint = tvSelectAppHint;
  }

  @NonNull
  public static FragmentSpecifyAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the view tree is added to root. Otherwise root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentSpecifyAppsBinding>inflateInternal(inflater, R.layout.fragment_specify_apps, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSpecifyAppsBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_specify_apps. The result carries no
    // @NonNull annotation, unlike inflate.
    return (FragmentSpecifyAppsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_specify_apps);
  }
}
