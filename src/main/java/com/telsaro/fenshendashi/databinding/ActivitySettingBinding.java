/*
 * Binds the settings screen layout, a LinearLayout root holding two text views, an icon, a
 * SwitchCompat and a toolbar. inflate only produces the root, and bind does every child lookup and
 * builds the binding once all five are found. When one is absent, bind reports it by resource name
 * in a NullPointerException. It checks in the order title, icon, switch, subtitle, toolbar, so
 * that order decides which view is named when several are missing.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class ActivitySettingBinding implements HasRootView {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Toolbar toolbar;

  public ActivitySettingBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull SwitchCompat switchView,
      @NonNull TextView subtitleView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.iconView = iconView;
    this.switchView = switchView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually below keeps attachment
    // optional while still letting the parent size the root.
    View root = inflater.inflate(R.layout.AAAaaa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.aaAaAa;
      TextView titleView = ViewFinder.findDescendant(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.aaAaaA;
      ImageView iconView = ViewFinder.findDescendant(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.aaAaaa;
      SwitchCompat switchView = ViewFinder.findDescendant(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.aaaAAA;
      TextView subtitleView = ViewFinder.findDescendant(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.aaaAAa;
      Toolbar toolbar = ViewFinder.findDescendant(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast, not searched, so the root of this layout must be the LinearLayout
      // itself; otherwise a ClassCastException is thrown.
      return new ActivitySettingBinding((LinearLayout) rootView, titleView, iconView, switchView,
          subtitleView, toolbar);
    }
    // getResourceName gives the package-qualified name of the missing id, which makes the message
    // point at the exact view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
