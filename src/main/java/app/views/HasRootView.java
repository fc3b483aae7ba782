package app.views;

import annotation.NonNull;

import android.view.View;

/** An interface for an object that has a root view. */
public interface HasRootView {
  /** @return The root {@link View} of this object. */
  @NonNull View getRoot();
}
