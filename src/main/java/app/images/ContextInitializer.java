package app.images;

import annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.b_2;

@Deprecated
public interface ContextInitializer {
  /**
   * BaseImageHandler supplies an empty implementation of this.
   */
  void initialize(@NonNull Context context, @NonNull b_2 requestBuilder);
}
