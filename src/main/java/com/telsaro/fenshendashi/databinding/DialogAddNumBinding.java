/*
 * Binds a dialog layout with a button, three image views and two text views under a LinearLayout
 * root. inflate creates the tree and forwards the root to bind. bind does six id lookups in a
 * fixed sequence and stops at the first null. A full set yields a binding with every field set,
 * and a gap produces a NullPointerException whose message ends with the missing id's resource
 * name.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class DialogAddNumBinding implements HasRootView {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ImageView addIcon;

  public DialogAddNumBinding(@NonNull LinearLayout rootLayout, @NonNull Button confirmButton,
      @NonNull ImageView iconView, @NonNull ImageView closeIcon, @NonNull TextView titleView,
      @NonNull TextView valueView, @NonNull ImageView addIcon) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.iconView = iconView;
    this.closeIcon = closeIcon;
    this.titleView = titleView;
    this.valueView = valueView;
    this.addIcon = addIcon;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same instance as getRootLayout, widened to View for HasRootView.
    return rootLayout;
  }

  @NonNull
  public static DialogAddNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent decides whether the root is
    // added to it.
    View root = inflater.inflate(R.layout.AAaAaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddNumBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      // The six lookups run in field order. Reaching the constructor proves all six were non-null,
      // and a break at step k leaves id set to the k-th id.
      id = R.id.a;
      Button confirmButton = ViewFinder.findDescendant(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.b;
      ImageView iconView = ViewFinder.findDescendant(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView closeIcon = ViewFinder.findDescendant(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.d;
      TextView titleView = ViewFinder.findDescendant(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.e;
      TextView valueView = ViewFinder.findDescendant(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView addIcon = ViewFinder.findDescendant(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogAddNumBinding((LinearLayout) rootView, confirmButton, iconView, closeIcon,
          titleView, valueView, addIcon);
    }
    // This is reached only through a break, because the normal path returns inside the block.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
