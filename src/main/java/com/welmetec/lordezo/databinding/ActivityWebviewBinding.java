/*
 * Exposes the one id-bearing view of activity_webview as a typed field and offers two ways to get
 * a binding: inflate builds the tree from the layout, and bind wraps a tree already inflated from
 * it. Both go through the default binding component.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.welmetec.lordezo.R;

/** Holds typed references to the views of activity_webview with an id. */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view a subclass found in the tree, and never reassigned.
   */
  @NonNull
  public final LinearLayout webcontent;

  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout webcontent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webcontent = webcontent;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the library which binding class to build for this view, and the cast
   * relies on that.
   */
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return (ActivityWebviewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_webview);
  }
}
