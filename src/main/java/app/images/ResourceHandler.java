package app.images;

import annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.a_2;
import com.bumptech.glide.j_2;

@Deprecated
public interface ResourceHandler {
  /**
   * AbstractResourceHandler supplies an empty implementation of this.
   */
  void handle(@NonNull Context context, @NonNull a_2 requestBuilder, @NonNull j_2 listener);
}
