/*
 * Holds the views of one item layout as final fields so callers reach them without repeated
 * lookups. inflate builds the tree from the layout resource and passes its root to bind, and bind
 * can also be called directly on a root built elsewhere. bind checks three child ids in a fixed
 * order and throws a NullPointerException carrying the resource name of the first one it cannot
 * find, so a layout edit that drops or renames one of those views fails at bind time.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class ActivityMainItemBinding implements HasRootView {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  public ActivityMainItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView imageView, @NonNull TextView titleView,
      @NonNull ImageView iconView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.titleView = titleView;
    this.iconView = iconView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params; the explicit addView below does the attaching when attachToParent is set.
    View root = inflater.inflate(R.layout.AAAaAa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainItemBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.h0;
      AppCompatImageView imageView = ViewFinder.findDescendant(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView titleView = ViewFinder.findDescendant(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.m0;
      ImageView iconView = ViewFinder.findDescendant(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityMainItemBinding((ConstraintLayout) rootView, imageView, titleView,
          iconView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
