package com.obrevex.callback;

/**
 * Drag 事件监听器接口。
 */
public interface DragListener {

    /**
     * 拖动事件回调。
     *
     * @param touchX     手指当前在屏幕上的 X 坐标
     * @param touchY     手指当前在屏幕上的 Y 坐标
     * @param relativeX  按下时手指相对于视图的 X 坐标
     * @param relativeY  按下时手指相对于视图的 Y 坐标
     */
    void onDragMove(float touchX, float touchY, float relativeX, float relativeY);

    /**
     * 未发生拖动即抬起时的单击回调。
     */
    void onDragEnd();
}
