/*
 * Clips a view with a rounded-rectangle outline when its shapeAppearance can be drawn that way,
 * and reports path clipping otherwise. updateClip first takes cornerRadius from the top-left
 * corner size, then sets needsOutline when the shape is rectangular or when adjustOutlineBounds
 * can stretch bounds so a shape rounded on one side becomes a rounded rectangle. Outline clipping
 * is on only when needsOutline is true and clipFlag is false; the provider installed in the
 * constructor then reads bounds and cornerRadius.
 */
package app.ui.clip;

import aAAAAA.l6_2;
import aAAAAA.o5_2;
import aAAAAA.u4_2;
import aAAAAA.w5_2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 支持圆角矩形裁剪的实现
 */
@w5_2(22)
public class RoundedOutlineClip extends ClipShapeBase {
    /**
     * Set on each updateClip; while false, usesPathClip returns true.
     */
    public boolean needsOutline = false;
    /**
     * Holds computeRadius's result unless adjustOutlineBounds then replaces it with the edge size
     * it used.
     */
    public float cornerRadius = 0;

    public RoundedOutlineClip(@o5_2 View parent) {
        installOutlineProvider(parent);
    }

    @u4_2
    private void installOutlineProvider(View parent) {
        parent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shapeAppearance != null && !bounds.isEmpty()) {
                    // Fractional bounds are truncated to whole pixels.
                    outline.setRoundRect(((int) bounds.left), ((int) bounds.top), ((int) bounds.right), ((int) bounds.bottom), cornerRadius);
                }
            }
        });
    }

    /**
     * True only when all four corners use RoundedCornerTreatment; adjustOutlineBounds requires
     * this.
     */
    public static boolean isRoundedShape(ShapeAppearance sp) {
        CornerTreatment tk = sp.topLeftCorner();
        CornerTreatment tj = sp.topRightCorner();
        CornerTreatment bj = sp.bottomRightCorner();
        CornerTreatment bk = sp.bottomLeftCorner();
        return tk instanceof RoundedCornerTreatment &&
                tj instanceof RoundedCornerTreatment &&
                bj instanceof RoundedCornerTreatment &&
                bk instanceof RoundedCornerTreatment;
    }

    @Override
    public void updateClip(@o5_2 View parent) {
        // computeRadius must run first so that adjustOutlineBounds can overwrite the radius;
        // because of the short-circuit, adjustOutlineBounds runs only when the shape is not
        // rectangular.
        cornerRadius = computeRadius();
        needsOutline = updateRoundedBounds() || adjustOutlineBounds();
        parent.setClipToOutline(!usesPathClip());
        if (usesPathClip()) {
            parent.invalidate();
        } else {
            parent.invalidateOutline();
        }
    }

    @Override
    public boolean usesPathClip() {
        // needsOutline false gives path clipping; needsOutline true with clipFlag false gives
        // outline clipping.
        return !needsOutline || clipFlag;
    }

    @l6_2
    public float getCornerRadius() {
        return cornerRadius;
    }

    public final float computeRadius() {
        // Only the top-left corner size is measured; without a shape or bounds the radius is 0.
        return (shapeAppearance != null && bounds != null) ?
                shapeAppearance.topLeftCornerSize.measure(bounds) : 0f;
    }

    public final boolean updateRoundedBounds() {
        return !bounds.isEmpty() && shapeAppearance != null &&
                shapeAppearance.isRectangular(bounds);
    }

    /**
     * 仅一侧两角为相同圆角时，向另一侧扩展边界，使轮廓可用圆角矩形表示
     */
    public final boolean adjustOutlineBounds() {
        // Bounds stay unchanged unless adjustBounds is set, the shape is not already rectangular
        // and every corner is rounded.
        if (bounds.isEmpty() || shapeAppearance == null) return false;
        if (!adjustBounds || shapeAppearance.isRectangular(bounds)) return false;
        if (!isRoundedShape(shapeAppearance)) return false;

        float topHeight = shapeAppearance.topEdge().measure(bounds);
        float rightWidth = shapeAppearance.rightEdge().measure(bounds);
        float bottomHeight = shapeAppearance.bottomEdge().measure(bounds);
        float leftWidth = shapeAppearance.leftEdge().measure(bounds);

        // Zero top and bottom sizes with equal right and left sizes: bounds (0,0,100,50) with both
        // at 25 become (-25,0,100,50) with radius 25.
        if (topHeight == 0 && bottomHeight == 0 && rightWidth == leftWidth) {
            bounds.set(
                    bounds.left - rightWidth,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
            );
            cornerRadius = rightWidth;
            return true;
        }

        // Zero top and right sizes with bottom equal to left: at 10, the top edge moves up by 10
        // and the radius becomes 10.
        if (topHeight == 0 && rightWidth == 0 && bottomHeight == leftWidth) {
            bounds.set(
                    bounds.left,
                    bounds.top - bottomHeight,
                    bounds.right,
                    bounds.bottom
            );
            cornerRadius = bottomHeight;
            return true;
        }

        // Zero right and left sizes with equal top and bottom: the right edge moves out by that
        // size.
        if (rightWidth == 0 && leftWidth == 0 && topHeight == bottomHeight) {
            bounds.set(
                    bounds.left,
                    bounds.top,
                    bounds.right + topHeight,
                    bounds.bottom
            );
            cornerRadius = topHeight;
            return true;
        }

        // Zero bottom and left sizes with top equal to right: the bottom edge moves down by that
        // size.
        if (bottomHeight == 0 && leftWidth == 0 && topHeight == rightWidth) {
            bounds.set(
                    bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom + topHeight
            );
            cornerRadius = topHeight;
            return true;
        }

        // Any other pattern leaves bounds and cornerRadius unchanged.
        return false;
    }
}
