/*
 * Deprecated callback handed an Android Context, the Glide instance and its Registry to act on.
 */
package app.images;

import androidx.annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ResourceHandler {
  void handle(@NonNull Context context, @NonNull Glide requestBuilder, @NonNull Registry listener);
}
