/*
 * Gives typed, final references to the views of R.layout.fragment_home, so callers reach each one
 * through a field instead of looking it up by id. Every public static factory ends in
 * ViewDataBinding. The inflate overloads build a new tree through inflateInternal, and the bind
 * overloads attach to a tree that already exists. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated Object-typed variants. The
 * protected constructor only stores the views it is handed; a subclass such as
 * FragmentHomeBindingImpl has to find those views and pass them in.
 */
package com.welmetec.lordezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmetec.lordezo.R;
import com.welmetec.lordezo.app.view.FocusTextView;
import com.welmetec.lordezo.app.view.ProgressWheel;
import com.xin.marquee.text.view.MarqueeTextView;

/**
 * Abstract and holds no binding logic of its own; dirty tracking and rebinding are supplied by a
 * subclass, here FragmentHomeBindingImpl.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout connectLayout;

  @NonNull
  public final TextView connectTimeTxt;

  @NonNull
  public final ImageView homeAnnounceTopClose;

  @NonNull
  public final LinearLayout homeAnnounceTopLayout;

  @NonNull
  public final FocusTextView homeAnnounceTopText;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final ImageView imgConnectStatus;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final LinearLayout layoutChangeVpn;

  @NonNull
  public final LinearLayout layoutNetRxBytes;

  @NonNull
  public final LinearLayout layoutNetTxBytes;

  @NonNull
  public final LinearLayout layoutSelectApps;

  @NonNull
  public final LinearLayout layoutSelectServer;

  @NonNull
  public final FrameLayout layoutSrvGroupIcon;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RelativeLayout rlCenter;

  @NonNull
  public final ImageView selectAppIcon;

  @NonNull
  public final TextView textCurrentServerTitle;

  @NonNull
  public final TextView textMessageContent;

  @NonNull
  public final TextView textNetRxBytes;

  @NonNull
  public final TextView textNetTxBytes;

  @NonNull
  public final TextView textSelectedServer;

  @NonNull
  public final TextView textSelectedServerBriefResult;

  @NonNull
  public final TextView textSelectedServerFull;

  @NonNull
  public final TextView textStatusContent;

  @NonNull
  public final TextView textVpnMode;

  @NonNull
  public final MarqueeTextView tvMessage;

  @NonNull
  public final TextView tvNodeScoreBadge;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View vRect;

  @NonNull
  public final View view;

  /**
   * Parameters match the fields one to one and in the same order. Many share the TextView,
   * LinearLayout or ImageView type, so a subclass that swaps two of them still compiles but wires
   * a field to the wrong view.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout connectLayout, TextView connectTimeTxt, ImageView homeAnnounceTopClose,
      LinearLayout homeAnnounceTopLayout, FocusTextView homeAnnounceTopText, ImageView imageFlag,
      ImageView imgConnectStatus, AppCompatImageView ivTop, LinearLayout layoutChangeVpn,
      LinearLayout layoutNetRxBytes, LinearLayout layoutNetTxBytes, LinearLayout layoutSelectApps,
      LinearLayout layoutSelectServer, FrameLayout layoutSrvGroupIcon, LinearLayout llNotice,
      LinearLayout otherLayout, ProgressWheel progressWheel, RelativeLayout rlCenter,
      ImageView selectAppIcon, TextView textCurrentServerTitle, TextView textMessageContent,
      TextView textNetRxBytes, TextView textNetTxBytes, TextView textSelectedServer,
      TextView textSelectedServerBriefResult, TextView textSelectedServerFull,
      TextView textStatusContent, TextView textVpnMode, MarqueeTextView tvMessage,
      TextView tvNodeScoreBadge, TextView tvStatus, TextView tvTimeEnd, TextView tvTips, View vRect,
      View view) {
    // The binding component, root view and count of observed local fields go to ViewDataBinding
    // before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectLayout = connectLayout;
    this.connectTimeTxt = connectTimeTxt;
    this.homeAnnounceTopClose = homeAnnounceTopClose;
    this.homeAnnounceTopLayout = homeAnnounceTopLayout;
    this.homeAnnounceTopText = homeAnnounceTopText;
    this.imageFlag = imageFlag;
    this.imgConnectStatus = imgConnectStatus;
    this.ivTop = ivTop;
    this.layoutChangeVpn = layoutChangeVpn;
    this.layoutNetRxBytes = layoutNetRxBytes;
    this.layoutNetTxBytes = layoutNetTxBytes;
    this.layoutSelectApps = layoutSelectApps;
    this.layoutSelectServer = layoutSelectServer;
    this.layoutSrvGroupIcon = layoutSrvGroupIcon;
    this.llNotice = llNotice;
    this.otherLayout = otherLayout;
    this.progressWheel = progressWheel;
    this.rlCenter = rlCenter;
    this.selectAppIcon = selectAppIcon;
    this.textCurrentServerTitle = textCurrentServerTitle;
    this.textMessageContent = textMessageContent;
    this.textNetRxBytes = textNetRxBytes;
    this.textNetTxBytes = textNetTxBytes;
    this.textSelectedServer = textSelectedServer;
    this.textSelectedServerBriefResult = textSelectedServerBriefResult;
    this.textSelectedServerFull = textSelectedServerFull;
    this.textStatusContent = textStatusContent;
    this.textVpnMode = textVpnMode;
    this.tvMessage = tvMessage;
    this.tvNodeScoreBadge = tvNodeScoreBadge;
    this.tvStatus = tvStatus;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTips = tvTips;
    this.vRect = vRect;
    this.view = view;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, root only supplies layout
    // parameters and the caller must add the returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, component)
   */

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home under root and returns its binding, typed to
    // this class through the explicit type argument.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false the new tree stands alone, so layout attributes on
    // its top element are not turned into layout parameters until it is added to a parent.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds to an existing view tree with the default component rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a tree inflated from
    // R.layout.fragment_home.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
