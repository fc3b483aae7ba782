package app.images;

import annotation.NonNull;

import android.content.Context;

import com.bumptech.glide.a_2;
import com.bumptech.glide.j_2;

public abstract class AbstractResourceHandler implements ResourceHandler {

  /**
   * An empty default, so subclasses override only what they use.
   */
  @Override
  public void handle(@NonNull Context context, @NonNull a_2 requestBuilder, @NonNull j_2 listener) {/* do nothing */ }
}
