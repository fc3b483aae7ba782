/*
 * Wraps a view's context in a theme overlay read from the materialThemeOverlay attribute, then
 * reapplies any android:theme or app:theme set on the view. wrapContext is the entry point; the
 * two lookups it uses each read one TypedArray and recycle it before returning.
 */
package theme;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeWrapper {
  public static final int[] themeAttrs = new int[] {
      android.R.attr.theme,
          com.google.android.material.R.attr.theme
  };

  public static final int[] styleAttrs = new int[] {
          com.google.android.material.R.attr.materialThemeOverlay
  };

  @StyleRes
  public static int getThemeStyleResId(@NonNull Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
    int id = typedArray.getResourceId(0, 0);
    int fallbackId = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    // android:theme wins, app:theme is only the fallback, and 0 means neither is set.
    return id == 0 ? fallbackId : id;
  }

  @StyleRes
  public static int getStyleResId(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    // Resolution includes defStyleAttr and defStyleRes, so the overlay may come from a default
    // style rather than the XML attributes.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int id = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return id;
  }

  @NonNull
  public static Context wrapContext(@NonNull Context context, @Nullable AttributeSet attrs,
                                    @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
    int styleResId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
    // Skip wrapping when the context already carries this style.
    boolean wrapped = context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == styleResId;
    // A styleResId of 0 means there is no overlay, so the original context is returned unchanged.
    if (styleResId != 0 && !wrapped) {
      Context wrappedContext = new ContextThemeWrapper(context, styleResId);
      int themeId = getThemeStyleResId(context, attrs);
      if (themeId != 0) {
        // Applied with force=true after the overlay, so values in the view's own theme override
        // the overlay.
        wrappedContext.getTheme().applyStyle(themeId, true);
      }
      return wrappedContext;
    } else {
      return context;
    }
  }
}
