/*
 * Binds a layout whose root FrameLayout is the only view kept: inflate builds the tree, and bind
 * wraps the root without any child lookups.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;

public final class ActivitySplashBinding implements HasRootView {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentLayout;

  public ActivitySplashBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false supplies layout params only; attachment happens
    // through addView when it is requested.
    View root = inflater.inflate(R.layout.AAaAAA, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decrypt("", ""));
    }

    // contentLayout and rootLayout end up as the same FrameLayout instance.
    FrameLayout contentLayout = (FrameLayout) rootView;
    return new ActivitySplashBinding((FrameLayout) rootView, contentLayout);
  }
}
