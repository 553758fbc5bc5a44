/*
 * Holds references to the views of the fragment_order_detail layout so callers read them directly
 * as public final fields. A binding is obtained through the inflate overloads, which end in
 * inflateInternal with R.layout.fragment_order_detail, or through bind for a view already inflated
 * from that layout; overloads lacking a component use DataBindingUtil.getDefaultComponent().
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

import com.welmetec.lordezo.R;

public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor and never changes afterwards.
   */
  @NonNull
  public final LinearLayout llOrderNo;

  @NonNull
  public final LinearLayout llOrderNoWay;

  @NonNull
  public final LinearLayout llProductNum;

  @NonNull
  public final LinearLayout llProductPay;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNoCopy;

  @NonNull
  public final TextView tvOrderNoWay;

  @NonNull
  public final TextView tvOrderNoWayCopy;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvProductPay;

  @NonNull
  public final TextView tvProductSum;

  @NonNull
  public final TextView tvRechargeTime;

  @NonNull
  public final View vOrderLine;

  /**
   * Parameters follow the alphabetical order of the fields, with vOrderLine, a plain View, last; a
   * subclass must pass views in this order, and since twelve of them are TextViews a swapped pair
   * would still compile.
   */
  protected FragmentOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOrderNo, LinearLayout llOrderNoWay, LinearLayout llProductNum,
      LinearLayout llProductPay, TextView tvOrderName, TextView tvOrderNo, TextView tvOrderNoCopy,
      TextView tvOrderNoWay, TextView tvOrderNoWayCopy, TextView tvOrderNum, TextView tvOrderPrice,
      TextView tvOrderTime, TextView tvOrderType, TextView tvProductPay, TextView tvProductSum,
      TextView tvRechargeTime, View vOrderLine) {
    // The local observable field count goes to the base class before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.llOrderNo = llOrderNo;
    this.llOrderNoWay = llOrderNoWay;
    this.llProductNum = llProductNum;
    this.llProductPay = llProductPay;
    this.tvOrderName = tvOrderName;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoCopy = tvOrderNoCopy;
    this.tvOrderNoWay = tvOrderNoWay;
    this.tvOrderNoWayCopy = tvOrderNoWayCopy;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderType = tvOrderType;
    this.tvProductPay = tvProductPay;
    this.tvProductSum = tvProductSum;
    this.tvRechargeTime = tvRechargeTime;
    this.vOrderLine = vOrderLine;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the view is added to root or root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes the component as a plain Object; inflateInternal inflates the layout and returns its
    // binding.
    return ViewDataBinding.<FragmentOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root's layout parameters for the caller to
    // set when adding it.
    return ViewDataBinding.<FragmentOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_order_detail, null, false, component);
  }

  public static FragmentOrderDetailBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_order_detail, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id; the cast narrows it to this type.
    return (FragmentOrderDetailBinding)bind(component, view, R.layout.fragment_order_detail);
  }
}
