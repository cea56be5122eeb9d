/*
 * Holds typed references to the views of the vault_list layout. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and returns the holder, or
 * throws naming the first id it could not find. The root itself also serves as constApadter, so
 * getRoot and that field return the same ConstraintLayout.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

public final class VaultListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adpMenu;

  @NonNull
  public final ConstraintLayout constApadter;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final TextView tvTexthistory;

  private VaultListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adpMenu,
      @NonNull ConstraintLayout constApadter, @NonNull ImageView imgList,
      @NonNull TextView tvTexthistory) {
    this.rootView = rootView;
    this.adpMenu = adpMenu;
    this.constApadter = constApadter;
    this.imgList = imgList;
    this.tvTexthistory = tvTexthistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaultListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no container to resolve against, and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added by hand below; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.vault_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaultListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      id = R.id.adp_menu;
      TextView adpMenu = ViewBindings.findChildViewById(rootView, id);
      if (adpMenu == null) {
        break missingId;
      }

      // This cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout constApadter = (ConstraintLayout) rootView;

      id = R.id.img_list;
      ImageView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.tv_texthistory;
      TextView tvTexthistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTexthistory == null) {
        break missingId;
      }

      return new VaultListBinding((ConstraintLayout) rootView, adpMenu, constApadter, imgList,
          tvTexthistory);
    }
    // id still holds the last id tried, so the message names exactly the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
