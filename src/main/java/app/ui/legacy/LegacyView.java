/*
 * Deprecated frame layout that adds no behavior to its circular-reveal parent; each constructor
 * forwards directly to it.
 */
package app.ui.legacy;

import android.content.Context;
import android.util.AttributeSet;

import reveal.CircularRevealFrameLayout;

@Deprecated
public class LegacyView extends CircularRevealFrameLayout {

    public LegacyView(Context context) {
        // Code-built instances pass no attribute set.
        super(context, null);
    }

    public LegacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
