/*
 * Clips a view to the Path in clipPath, from ClipShapeBase, through a ViewOutlineProvider
 * installed when the object is built. updateClip turns outline clipping off when usesPathClip
 * reports true (clipFlag set) and then only redraws the view; otherwise it turns outline clipping
 * on and has the view recompute its outline from clipPath.
 */
package app.ui.clip;

import aAAAAA.o5_2;
import aAAAAA.u4_2;
import aAAAAA.w5_2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 支持Path裁剪的实现
 */
@w5_2(33)
public class PathOutlineClip extends ClipShapeBase {

    public PathOutlineClip(@o5_2 View parent) {
        installPathOutline(parent);
    }

    @u4_2
    private void installPathOutline(View parent) {
        parent.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // An empty path leaves the outline as it is.
                if (!clipPath.isEmpty()) outline.setPath(clipPath);
            }
        });
    }

    @Override
    public void updateClip(@o5_2 View parent) {
        parent.setClipToOutline(!usesPathClip());
        if (usesPathClip()) {
            parent.invalidate();
        } else {
            parent.invalidateOutline();
        }
    }

    @Override
    public boolean usesPathClip() {
        return clipFlag;
    }
}
