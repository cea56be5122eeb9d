/*
 * Gives typed access to the activity_main layout, whose root is itself the frame that fragments
 * are placed into. inflate always inflates without attaching and adds the root to the parent
 * afterwards only when asked. bind then wraps that root, so rootView and load are the same
 * FrameLayout.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldatro.image.search.multi.engines.search.image.voice.search.R;

/**
 * Binds the activity_main layout, whose root is the fragment container load.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout load;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout load) {
    this.rootView = rootView;
    this.load = load;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // No child lookup happens here: the root is cast, so a layout whose root is not a FrameLayout
    // fails with a ClassCastException.
    FrameLayout load = (FrameLayout) rootView;
    return new ActivityMainBinding((FrameLayout) rootView, load);
  }
}
