/*
 * Deprecated circular-reveal card view that adds no behavior of its own and only forwards its
 * constructors to the parent.
 */
package app.ui.legacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class LegacyWidget extends com.google.android.material.circularreveal.cardview.CircularRevealCardView {

    public LegacyWidget(@NonNull Context context) {
        // Null attributes leave every styled property at its default, as when built from code.
        super(context, null);
    }

    public LegacyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
