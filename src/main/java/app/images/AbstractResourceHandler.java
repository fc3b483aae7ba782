/*
 * Gives ResourceHandler an empty handle so subclasses override only what they need.
 */
package app.images;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class AbstractResourceHandler implements ResourceHandler {

  /**
   * Does nothing by default.
   */
  @Override
  public void handle(@NonNull Context context, @NonNull Glide requestBuilder, @NonNull Registry listener) {/* do nothing */ }
}
