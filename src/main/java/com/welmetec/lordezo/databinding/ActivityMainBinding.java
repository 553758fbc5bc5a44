/*
 * Base type for activity_main bindings that exposes mainFragment as a plain View; inflate and bind
 * both use the default binding component and the activity_main layout id.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;

/** Holds typed references to the views of activity_main with an id. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final View mainFragment;

  /**
   * Called by the implementation with the view it found for the main_fragment id.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View mainFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFragment = mainFragment;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view should come from activity_main.
    return (ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
