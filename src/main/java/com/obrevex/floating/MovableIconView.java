/*
 * An image view that forwards every touch event to its own DragTouchHandler. It exposes that
 * handler through DialogManagerProvider so callers can attach drag and click listeners to it.
 */
package com.obrevex.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obrevex.callback.DialogManagerProvider;
import com.obrevex.manager.DragTouchHandler;

/**
 * 悬浮图标：触摸交给 DragTouchHandler，拖动时报告位置，未拖动即抬起时报告单击。
 */
public class MovableIconView extends ImageView implements DialogManagerProvider {
    public final DragTouchHandler manager;

    public MovableIconView(Context context) {
        super(context);
        manager = new DragTouchHandler(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        manager.onTouchEvent(event);
        // Returning true claims the whole gesture, so move and up events keep arriving after the
        // down.
        return true;
    }

    @Override
    public DragTouchHandler getMovableDialogManager() {
        return manager;
    }
}
