/*
 * Gives typed access to thirty views of fragment_buy, among them a RecyclerView, three
 * RadioButtons and an AddSubEditText from the app's own view package. A binding comes from
 * inflate, which builds the tree from the layout, or from bind, which wraps an existing tree.
 * Either way, the subclass constructor fills every final field once and nothing reassigns them.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.AddSubEditText;

/** Holds typed references to the views of fragment_buy with an id. */
public abstract class FragmentBuyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAddDeviceAction;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final LinearLayout btnRenewAction;

  /**
   * This field is typed as the app's own widget, so the element at this id must be that class, or
   * the cast in the subclass fails.
   */
  @NonNull
  public final AddSubEditText edNumConnect;

  @NonNull
  public final ImageView imgBuyTip;

  @NonNull
  public final ImageView imgCoinTip;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llBuyContent;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final LinearLayout llFeaturedPkg;

  @NonNull
  public final LinearLayout llWechat;

  /**
   * Each of the three RadioButtons is a separate field, and nothing in this class links their
   * checked states.
   */
  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbCoin;

  @NonNull
  public final RadioButton rbWechat;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAddIcon;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvDeviceHint;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvExpireBadge;

  @NonNull
  public final TextView tvExpireProbly;

  @NonNull
  public final TextView tvFeaturedDesc;

  @NonNull
  public final TextView tvFeaturedName;

  @NonNull
  public final TextView tvFeaturedPerDay;

  @NonNull
  public final TextView tvFeaturedPrice;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvRenewIcon;

  @NonNull
  public final TextView tvRenewText;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final View viewSegIndicator;

  /**
   * The thirty view parameters are in alphabetical order by field name, from btnAddDeviceAction to
   * viewSegIndicator, and a subclass must pass its slots in exactly this order. The compiler
   * checks only types, so two misordered TextViews would swap silently.
   */
  protected FragmentBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAddDeviceAction,
      TextView btnBuy,
      LinearLayout btnRenewAction,
      AddSubEditText edNumConnect,
      ImageView imgBuyTip,
      ImageView imgCoinTip,
      LinearLayout llAlipay,
      LinearLayout llBuyContent,
      LinearLayout llCoin,
      LinearLayout llFeaturedPkg,
      LinearLayout llWechat,
      RadioButton rbAlipay,
      RadioButton rbCoin,
      RadioButton rbWechat,
      RecyclerView recyclerView,
      TextView tvAddIcon,
      TextView tvAddText,
      TextView tvDeviceHint,
      TextView tvExpire,
      TextView tvExpireBadge,
      TextView tvExpireProbly,
      TextView tvFeaturedDesc,
      TextView tvFeaturedName,
      TextView tvFeaturedPerDay,
      TextView tvFeaturedPrice,
      TextView tvMobile,
      TextView tvRenewIcon,
      TextView tvRenewText,
      TextView tvSumMoney,
      View viewSegIndicator) {
    // _localFieldCount sizes the library's table of observed fields, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDeviceAction = btnAddDeviceAction;
    this.btnBuy = btnBuy;
    this.btnRenewAction = btnRenewAction;
    this.edNumConnect = edNumConnect;
    this.imgBuyTip = imgBuyTip;
    this.imgCoinTip = imgCoinTip;
    this.llAlipay = llAlipay;
    this.llBuyContent = llBuyContent;
    this.llCoin = llCoin;
    this.llFeaturedPkg = llFeaturedPkg;
    this.llWechat = llWechat;
    this.rbAlipay = rbAlipay;
    this.rbCoin = rbCoin;
    this.rbWechat = rbWechat;
    this.recyclerView = recyclerView;
    this.tvAddIcon = tvAddIcon;
    this.tvAddText = tvAddText;
    this.tvDeviceHint = tvDeviceHint;
    this.tvExpire = tvExpire;
    this.tvExpireBadge = tvExpireBadge;
    this.tvExpireProbly = tvExpireProbly;
    this.tvFeaturedDesc = tvFeaturedDesc;
    this.tvFeaturedName = tvFeaturedName;
    this.tvFeaturedPerDay = tvFeaturedPerDay;
    this.tvFeaturedPrice = tvFeaturedPrice;
    this.tvMobile = tvMobile;
    this.tvRenewIcon = tvRenewIcon;
    this.tvRenewText = tvRenewText;
    this.tvSumMoney = tvSumMoney;
    this.viewSegIndicator = viewSegIndicator;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static FragmentBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentBuyBinding>inflateInternal(inflater, R.layout.fragment_buy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_buy. The layout id steers the library to this
   * binding type, which the cast relies on.
   */
  public static FragmentBuyBinding bind(@NonNull View view) {
    return (FragmentBuyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_buy);
  }
}
