/*
 * Binds the web screen layout: a LinearLayout root with an icon, a title text view, a toolbar and
 * a WebView, kept as final fields. inflate turns the layout resource into a root view and hands it
 * to bind. bind fetches the four children in that order and returns the binding only when none of
 * them is null. The first missing child stops binding, and its resource name is appended to the
 * NullPointerException message.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class ActivityWebBinding implements HasRootView {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  public ActivityWebBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.webView = webView;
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
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attachToParent decides separately whether addView runs.
    View root = inflater.inflate(R.layout.AAaAAa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.aaaAaa;
      ImageView iconView = ViewFinder.findDescendant(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.aaaaAA;
      TextView titleView = ViewFinder.findDescendant(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.aaaaAa;
      Toolbar toolbar = ViewFinder.findDescendant(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The WebView is checked last, so if it and an earlier view are both absent, the earlier id
      // is the one reported.
      id = R.id.aaaaaA;
      WebView webView = ViewFinder.findDescendant(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, iconView, titleView, toolbar, webView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
