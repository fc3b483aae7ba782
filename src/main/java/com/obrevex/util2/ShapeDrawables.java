/*
 * Creates filled background drawables: GradientDrawables with one corner radius for all corners
 * and an optional stroke, and a ShapeDrawable whose four corners each take their own radius.
 */
package com.obrevex.util2;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class ShapeDrawables {
    public static Drawable createRoundedColorDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Radius and stroke width are in pixels.
     */
    public static Drawable createStrokedRoundedDrawable(int fillColor, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static Drawable createCustomCornerDrawable(int color, float topLeft, float bottomLeft, float topRight, float bottomRight) {
        // RoundRectShape expects x/y radius pairs going clockwise from the top-left, so
        // bottom-right comes before bottom-left even though the parameters list bottomLeft second.
        float[] outerRadii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
        // Null inset and inner radii give a solid shape with no hole in the middle.
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }
}
