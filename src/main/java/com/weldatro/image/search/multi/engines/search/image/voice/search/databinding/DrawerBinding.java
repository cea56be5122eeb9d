/*
 * Binds the ten views of the drawer layout to typed fields. inflate inflates without attaching,
 * adds the root to the parent only when asked, and hands it to bind. bind finds each child by id
 * in a fixed order and builds the binding only when all of them are present. The first id not
 * found is named in a NullPointerException, so a layout edit that drops or renames one of these
 * views fails here, at inflate time, rather than at first use.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

/**
 * Binds the drawer layout, the home screen with its five tiles.
 */
public final class DrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView bannerAd;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView imgCamera;

  @NonNull
  public final ImageView imgDrawer;

  @NonNull
  public final TextView imgSelect;

  @NonNull
  public final TextView imgShare;

  @NonNull
  public final TextView imgText;

  @NonNull
  public final TextView imgVoice;

  @NonNull
  public final ScrollView scroolviw;

  @NonNull
  public final TextView tvAppname;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DrawerBinding(@NonNull FrameLayout rootView, @NonNull AdView bannerAd, @NonNull ImageView imgBg, @NonNull TextView imgCamera, @NonNull ImageView imgDrawer, @NonNull TextView imgSelect, @NonNull TextView imgShare, @NonNull TextView imgText, @NonNull TextView imgVoice, @NonNull ScrollView scroolviw, @NonNull TextView tvAppname) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.imgBg = imgBg;
    this.imgCamera = imgCamera;
    this.imgDrawer = imgDrawer;
    this.imgSelect = imgSelect;
    this.imgShare = imgShare;
    this.imgText = imgText;
    this.imgVoice = imgVoice;
    this.scroolviw = scroolviw;
    this.tvAppname = tvAppname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching still lets the root take layout params from that
    // parent.
    View root = inflater.inflate(R.layout.drawer, parent, false);
    // When attachToParent is true the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block it holds the id that was
    // missing; e.g. a layout without img_voice breaks after the eighth lookup with id equal to
    // R.id.img_voice.
    missingId: {
      id = R.id.banner_ad;
      AdView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_camera;
      TextView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_drawer;
      ImageView imgDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawer == null) {
        break missingId;
      }

      id = R.id.img_select;
      TextView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.img_share;
      TextView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_text;
      TextView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      id = R.id.img_voice;
      TextView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.scroolviw;
      ScrollView scroolviw = ViewBindings.findChildViewById(rootView, id);
      if (scroolviw == null) {
        break missingId;
      }

      id = R.id.tv_appname;
      TextView tvAppname = ViewBindings.findChildViewById(rootView, id);
      if (tvAppname == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type fails with a ClassCastException.
      return new DrawerBinding((FrameLayout) rootView, bannerAd, imgBg, imgCamera, imgDrawer, imgSelect, imgShare, imgText, imgVoice, scroolviw, tvAppname);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
