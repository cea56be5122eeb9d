/*
 * Binds the fragment_edit layout: the banner, the search button, the picture view and the included
 * toolbar. bind looks the four views up in order and stops at the first missing one, throwing a
 * NullPointerException that names its id. Otherwise the toolbar's root goes to
 * LayoutToolbarBinding.bind, so a toolbar without its back arrow fails there as well.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

/**
 * Binds the fragment_edit layout; toolbar is the binding of its included layout_toolbar.
 */
public final class FragmentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView bannerAd;

  @NonNull
  public final TextView imgSearch;

  @NonNull
  public final ImageView imgShow;

  /**
   * A nested binding, not a view; its root is reached through toolbar.getRoot().
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentEditBinding(@NonNull LinearLayout rootView, @NonNull AdView bannerAd,
      @NonNull TextView imgSearch, @NonNull ImageView imgShow,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.imgSearch = imgSearch;
    this.imgShow = imgShow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.banner_ad;
      AdView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.img_search;
      TextView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.img_show;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since only its id is known here; its children are resolved by
      // LayoutToolbarBinding.bind below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEditBinding((LinearLayout) rootView, bannerAd, imgSearch, imgShow,
          LayoutToolbarBinding.bind(toolbar));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
