package app.views;

import androidx.annotation.NonNull;

import android.view.View;

/** An object that has a root view: androidx ViewBinding under the name the bindings use. */
public interface HasRootView extends androidx.viewbinding.ViewBinding {
  /** @return The root {@link View} of this object. */
  @NonNull View getRoot();
}
