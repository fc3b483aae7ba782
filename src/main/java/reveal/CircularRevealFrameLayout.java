package reveal;

import aAAAAA.l4_2;
import aAAAAA.o5_2;
import aAAAAA.q5_2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import k4.f_2;

public class CircularRevealFrameLayout extends h4.AAAAAA_2 implements f_2 {

    @o5_2
    public final k4.c_2 revealHelper;

    public CircularRevealFrameLayout(Context context) {
        this(context, null);
    }

    public CircularRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        revealHelper = new k4.c_2(this);
    }

    @Override
    public void AAAAAA() {
        revealHelper.AAAAAA();
    }

    @Override
    public void AAAAAa() {
        revealHelper.AAAAAa();
    }

    @Override
    public void AAAAaA(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean AAAAaa() {
        return super.isOpaque();
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper is not yet set while the super constructor runs.
        if (revealHelper != null) {
            revealHelper.AAAAaA(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    @q5_2
    public Drawable getCircularRevealOverlayDrawable() {
        return revealHelper.AAAaaA();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return revealHelper.AAAaaa();
    }

    @Override
    @q5_2
    public f_2.d_2 getRevealInfo() {
        return revealHelper.AAaAAa();
    }

    @Override
    public boolean isOpaque() {
        if (revealHelper != null) {
            return revealHelper.AAaAaa();
        } else {
            return super.isOpaque();
        }
    }

    @Override
    public void setCircularRevealOverlayDrawable(@q5_2 Drawable drawableId) {
        revealHelper.AAaaAA(drawableId);
    }

    @Override
    public void setCircularRevealScrimColor(@l4_2 int color) {
        revealHelper.AAaaAa(color);
    }

    @Override
    public void setRevealInfo(@q5_2 f_2.d_2 revealInfo) {
        revealHelper.AAaaaA(revealInfo);
    }
}
