/*
 * A FrameLayout that supports Material circular reveal by passing most CircularRevealWidget calls
 * to a CircularRevealHelper. Drawing and opacity go through the helper, which calls back into
 * actualDraw and actualIsOpaque to reach plain FrameLayout behaviour. Those two must call super,
 * never the overridden methods, or the calls would loop.
 */
package reveal;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {

    @NonNull
    public final CircularRevealHelper revealHelper;

    public CircularRevealFrameLayout(Context context) {
        this(context, null);
    }

    public CircularRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after super returns, so draw or isOpaque called during the FrameLayout
        // constructor see a null helper.
        revealHelper = new CircularRevealHelper(this);
    }

    @Override
    public void buildCircularRevealCache() {
        revealHelper.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        revealHelper.destroyCircularRevealCache();
    }

    @Override
    public void actualDraw(Canvas canvas) {
        // Calls super.draw directly, since draw would route back here through the helper and
        // recurse.
        super.draw(canvas);
    }

    @Override
    public boolean actualIsOpaque() {
        return super.isOpaque();
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper is not yet set while the super constructor runs.
        if (revealHelper != null) {
            revealHelper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        // The plain delegates like this one assume construction has finished; they have no null
        // guard.
        return revealHelper.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return revealHelper.getCircularRevealScrimColor();
    }

    @Override
    @Nullable
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        return revealHelper.getRevealInfo();
    }

    @Override
    public boolean isOpaque() {
        // Same null guard as draw, for calls made while the superclass is being constructed.
        if (revealHelper != null) {
            return revealHelper.isOpaque();
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawableId) {
        revealHelper.setCircularRevealOverlayDrawable(drawableId);
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        revealHelper.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
        // A null revealInfo is passed straight to the helper, which decides how to treat it.
        revealHelper.setRevealInfo(revealInfo);
    }
}
