package app.ui.clip;

import aAAAAA.o5_2;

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
    public void addEdgePath(float length, float center, float interpolation, @o5_2 ShapePath shapePath) {
        if (inside) {
            shapePath.lineTo(center - cornerSize * interpolation, 0);
            shapePath.quadTo(center, cornerSize * interpolation,
                            center + cornerSize * interpolation, 0);
            shapePath.lineTo(length, 0);
        } else {
            shapePath.quadTo(center - cornerSize * interpolation,
                            0, center, -cornerSize * interpolation);
            shapePath.quadTo(center + cornerSize * interpolation,
                            0, length, 0);
        }
    }
}
