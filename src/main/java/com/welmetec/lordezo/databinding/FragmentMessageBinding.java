/*
 * Gives typed access to the message screen's list and its no-data label. inflate builds the tree
 * from fragment_message, and bind wraps a tree already inflated from it. Both go through the
 * default binding component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.welmetec.lordezo.R;

/** Holds typed references to the views of fragment_message with an id. */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoData;

  /**
   * Parameters come in alphabetical order, recyclerView before tvNoData, and a subclass must pass
   * its views in that order.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvNoData = tvNoData;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id steers the library to this binding type, which the cast relies on.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return (FragmentMessageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_message);
  }
}
