package theme;

import aAAAAA.f4_2;
import aAAAAA.g6;
import aAAAAA.o5_2;
import aAAAAA.q5_2;

import aAAaaa.f7_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeWrapper {
  public static final int[] themeAttrs = new int[] {
      android.R.attr.theme,
          a4.AAAAAA_2.b_2.Yh
  };

  public static final int[] styleAttrs = new int[] {
          a4.AAAAAA_2.b_2.Jb
  };

  @g6
  public static int getThemeStyleResId(@o5_2 Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, themeAttrs);
    int id = typedArray.getResourceId(0, 0);
    int fallbackId = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    return id == 0 ? fallbackId : id;
  }

  @g6
  public static int getStyleResId(@o5_2 Context context, @q5_2 AttributeSet attrs, @f4_2 int defStyleAttr, @g6 int defStyleRes) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
    int id = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return id;
  }

  @o5_2
  public static Context wrapContext(@o5_2 Context context, @q5_2 AttributeSet attrs,
                                    @f4_2 int defStyleAttr, @g6 int defStyleRes) {
    int styleResId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
    // Skip wrapping when the context already carries this style.
    boolean wrapped = context instanceof f7_2
            && ((f7_2) context).AAAAaA() == styleResId;
    if (styleResId != 0 && !wrapped) {
      Context wrappedContext = new f7_2(context, styleResId);
      int themeId = getThemeStyleResId(context, attrs);
      if (themeId != 0) {
        wrappedContext.getTheme().applyStyle(themeId, true);
      }
      return wrappedContext;
    } else {
      return context;
    }
  }
}
