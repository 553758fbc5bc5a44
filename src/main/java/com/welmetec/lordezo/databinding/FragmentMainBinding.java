/*
 * Gives typed access to the main screen's two id-bearing views: a ViewPager2 and a
 * BottomNavigationViewEx from a third-party library. inflate builds the tree from fragment_main,
 * and bind wraps a tree already built from it. Both use the default binding component.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.welmetec.lordezo.R;

/** Holds typed references to the views of fragment_main with an id. */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationViewEx mainBottom;

  @NonNull
  public final ViewPager2 mainViewpager;

  /**
   * The parameters are in alphabetical order, mainBottom before mainViewpager, and subclasses must
   * pass the views in that order.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationViewEx mainBottom,
      ViewPager2 mainViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottom = mainBottom;
    this.mainViewpager = mainViewpager;
  }

  /**
   * With attachToRoot true the tree is added to root; with false, root only supplies the layout
   * parameters.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id steers the library to this binding type, which the cast relies on.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return (FragmentMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_main);
  }
}
