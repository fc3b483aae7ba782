/*
 * Binds the phone-app screen layout: a FrameLayout root plus an icon, a LinearLayout, a progress
 * bar, a RecyclerView and a toolbar, each kept as a final field. inflate creates the tree and
 * delegates to bind. bind finds the five children under the root in declaration order and builds
 * the binding only when all of them are present. Otherwise it stops at the first gap and throws a
 * NullPointerException whose message ends with that view's resource name.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class ActivityPhonesAppBinding implements HasRootView {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityPhonesAppBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView iconView,
      @NonNull LinearLayout listLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.listLayout = listLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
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
  public static ActivityPhonesAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonesAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params. Attaching is left to the check below,
    // so a false attachToParent leaves the root detached.
    View root = inflater.inflate(R.layout.AAAaaA, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonesAppBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      // id is overwritten before each lookup, so at any break it holds exactly the id that just
      // came back null, and the later lookups are skipped.
      id = R.id.aaAAAA;
      ImageView iconView = ViewFinder.findDescendant(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.aaAAAa;
      LinearLayout listLayout = ViewFinder.findDescendant(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.aaAAaA;
      ProgressBar progressBar = ViewFinder.findDescendant(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.aaAAaa;
      RecyclerView recyclerView = ViewFinder.findDescendant(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.aaAaAA;
      Toolbar toolbar = ViewFinder.findDescendant(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityPhonesAppBinding((FrameLayout) rootView, iconView, listLayout, progressBar,
          recyclerView, toolbar);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
