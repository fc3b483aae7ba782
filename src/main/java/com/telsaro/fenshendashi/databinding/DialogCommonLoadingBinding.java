/*
 * Binds a loading dialog layout: a LinearLayout root with a progress bar and a message text view.
 * inflate produces the root and passes it on to bind. bind looks up the progress bar and then the
 * message view, and builds the binding only when both exist.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class DialogCommonLoadingBinding implements HasRootView {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageView;

  public DialogCommonLoadingBinding(@NonNull LinearLayout rootLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView messageView) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.messageView = messageView;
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
  public static DialogCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither sized by nor added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when wanted, is done by the addView call
    // below.
    View root = inflater.inflate(R.layout.AAaaAA, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.h;
      ProgressBar progressBar = ViewFinder.findDescendant(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If the progress bar were also missing, the break above would already have reported its id
      // instead of this one.
      id = R.id.i;
      TextView messageView = ViewFinder.findDescendant(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new DialogCommonLoadingBinding((LinearLayout) rootView, progressBar, messageView);
    }
    // The resource name, not the raw int id, goes into the message, so the failure names the view
    // in readable form.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decrypt("", "")
        .concat(missingIdName));
  }
}
