/*
 * Deprecated callback handed an Android Context and a Glide GlideBuilder to configure.
 */
package app.images;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface ContextInitializer {
  void initialize(@NonNull Context context, @NonNull GlideBuilder requestBuilder);
}
