package app.images;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/** A base class for implementing image handlers. */
public abstract class BaseImageHandler extends AbstractResourceHandler implements ContextInitializer {

  @Override
  public void initialize(@NonNull Context context, @NonNull GlideBuilder requestBuilder) {/* do nothing */ }

  /**
   * Caching is on unless a subclass overrides this to return false.
   */
  public boolean shouldCache() {
    return true;
  }
}
