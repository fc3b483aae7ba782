/*
 * Serializable holder for one recorded touch. setPosition writes both coordinates together, and
 * the two getters read them back.
 */
package com.obrevex.gamescript.bean;

import java.io.Serializable;

/**
 * 一个录制的触摸事件：动作、位置，以及到下一个事件的间隔（毫秒）。
 */
public class RecordEventBean implements Serializable {
    public int action;
    public float pointX;
    public float pointY;
    public long nextPointTriggerTime;

    public void setPosition(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }
}
