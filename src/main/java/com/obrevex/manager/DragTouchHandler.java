/*
 * Tells a tap from a drag. onTouchEvent routes DOWN, MOVE and UP to handlers that share the
 * dragging flag and the stored points. DOWN resets the flag and records the touch. MOVE turns
 * dragging on past the system touch slop and then reports each position to the DragListener. UP
 * calls onDragEnd only when no drag happened. Each gesture needs its DOWN first, because MOVE
 * measures from the point DOWN saved.
 */
package com.obrevex.manager;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obrevex.callback.DragListener;
import com.obrevex.util2.DisplayUtils;

/**
 * 拖动触摸处理器。
 *
 * <p>区分点击和拖动行为。
 * 当用户按住后滑动超过阈值时，持续发出移动坐标。</p>
 *
 */
public class DragTouchHandler {

    /**
     * Used only to look up the scaled touch slop from ViewConfiguration on each MOVE.
     */
    public final Context context;

    // ==== 状态字段 ====
    /**
     * 是否处于拖动状态
     */
    public boolean dragging;

    /**
     * 拖动事件监听器
     */
    public DragListener dragListener;

    /**
     * 按下时的绝对坐标
     */
    public final PointF downPoint;

    /**
     * 当前触摸点的绝对坐标
     */
    public final PointF currentPoint;

    /**
     * 按下时相对于视图的 X 坐标
     */
    public float downX;

    /**
     * 按下时相对于视图的 Y 坐标
     */
    public float downY;

    // ==== 构造函数 ====

    public DragTouchHandler(Context context) {
        this.context = context;
        this.downPoint = new PointF();
        this.currentPoint = new PointF();
    }

    // ==== 公共方法 ====

    /**
     * 设置拖动事件监听器
     *
     * @param listener 拖动事件监听器
     */
    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * 处理触摸事件。
     *
     * @param event 触摸事件
     * @return true 表示当前处于拖动状态
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // Returns the flag after handling, so an UP that ends a drag still returns true; only the
        // next DOWN clears it. Other actions, such as cancel, change nothing and just return the
        // current flag.
        return this.dragging;
    }

    // ==== 私有方法 ====

    /**
     * 处理触摸按下事件。
     *
     * @param event 触摸事件
     */
    private void onTouchDown(MotionEvent event) {
        // 重置拖动状态
        dragging = false;
        // 记录按下时的坐标
        downPoint.x = event.getRawX();
        downPoint.y = event.getRawY();
        // 记录按下时相对于视图的坐标
        downX = event.getX();
        downY = event.getY();
    }

    /**
     * 处理触摸移动事件。
     *
     * @param event 触摸事件
     */
    private void onTouchMove(MotionEvent event) {
        currentPoint.x = event.getRawX();
        currentPoint.y = event.getRawY();
        // 拖动距离超过移动阈值时，进入拖动状态
        if (!dragging) {
            // The comparison is strict: with a slop of 24 px, a distance of exactly 24 stays a tap
            // and 25 starts the drag.
            if (DisplayUtils.pointDistance(downPoint, currentPoint) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                dragging = true;
                // The move that crosses the threshold is itself reported, so the listener gets its
                // first position without waiting for another event.
                notifyDrag(event, downX, downY);
            }
        } else {
            // 已拖动状态
            notifyDrag(event, downX, downY);
        }
    }

    /**
     * 处理触摸抬起事件。
     *
     * @param event 触摸事件
     */
    private void onTouchUp(MotionEvent event) {
        // 触摸抬起时，如果未发生拖动，则触发点击事件
        if (!dragging) {
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }

    }

    /**
     * 通知拖动事件监听器。
     *
     * @param event             触摸事件
     * @param pressedCenterTouchX 按下时相对于视图的 X 坐标
     * @param pressedCenterTouchY 按下时相对于视图的 Y 坐标
     */
    public final void notifyDrag(MotionEvent event, float pressedCenterTouchX, float pressedCenterTouchY) {
        if (this.dragListener != null) {
            float newX = pressedCenterTouchX;
            float newY = pressedCenterTouchY;
            // Sends the current screen position together with the view-relative point saved on
            // DOWN, which stays fixed for the whole gesture; with no listener set, nothing is
            // reported.
            this.dragListener.onDragMove(event.getRawX(), event.getRawY(), newX, newY);
        }
    }
}
