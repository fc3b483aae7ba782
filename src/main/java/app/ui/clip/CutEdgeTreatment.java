/*
 * Draws an edge as a straight line with one quadratic notch of half-width cornerSize at the center
 * offset, bending inward when inside is true and outward otherwise. Material's shape drawing calls
 * getEdgePath with the edge length and an interpolation that scales both the width and the depth
 * of the notch, so at 0 the edge stays straight.
 */
package app.ui.clip;

import androidx.annotation.NonNull;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * 在边上指定位置绘制向内或向外的弧形切口
 */
public class CutEdgeTreatment extends EdgeTreatment {

    public final float cornerSize;
    public final boolean inside;

    public CutEdgeTreatment(float size, boolean inside) {
        this.cornerSize = size;
        this.inside = inside;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        if (inside) {
            shapePath.lineTo(center - cornerSize * interpolation, 0);
            // The control point sits at depth cornerSize*interpolation, and the curve's deepest
            // point is half that: with cornerSize 20 and interpolation 1 it runs from center-20 to
            // center+20 and dips 10.
            shapePath.quadToPoint(center, cornerSize * interpolation,
                            center + cornerSize * interpolation, 0);
            shapePath.lineTo(length, 0);
        } else {
            shapePath.lineTo(center - cornerSize * interpolation, 0);
            // Negating the control point's y turns the notch into an outward bump of the same
            // size.
            shapePath.quadToPoint(center, -cornerSize * interpolation,
                            center + cornerSize * interpolation, 0);
            shapePath.lineTo(length, 0);
        }
    }
}
