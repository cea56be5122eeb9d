/*
 * Binds the small toolbar layout, a LinearLayout holding the back arrow. It can be inflated on its
 * own, or bound to a toolbar already inside another layout, as FragmentEditBinding does.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

/**
 * Binds the layout_toolbar layout.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgBack;

  private LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView imgBack) {
    this.rootView = rootView;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block: a missing img_back throws at once
    // with its resource name.
    int id = R.id.img_back;
    TextView imgBack = ViewBindings.findChildViewById(rootView, id);
    if (imgBack == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the toolbar root to be a LinearLayout, also when it is bound through an
    // including layout.
    return new LayoutToolbarBinding((LinearLayout) rootView, imgBack);
  }
}
