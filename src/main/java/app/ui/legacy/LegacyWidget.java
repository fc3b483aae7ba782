/*
 * Deprecated Material circular-reveal card view that adds no behavior; each constructor forwards
 * the context, plus any attribute set, to the parent.
 */
package app.ui.legacy;

import annotation.NonNull;
import annotation.Nullable2;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class LegacyWidget extends com.google.android.material.circularreveal.cardview.CircularRevealCardView {

    public LegacyWidget(@NonNull Context context) {
        // Code-built instances pass no attribute set.
        super(context, null);
    }

    public LegacyWidget(@NonNull Context context, @Nullable2 AttributeSet attrs) {
        super(context, attrs);
    }
}
