/*
 * Plain serializable holder; a new point defaults to one click, 100 ms apart, held for 50 ms.
 */
package com.obrevex.gamescript.bean;

import java.io.Serializable;

/**
 * 连点方案的一个点位：序号、屏幕位置、点击次数、间隔与按住时长（毫秒）。
 */
public class ClickPointBean implements Serializable {
    public int num;
    public float posX;
    public float posY;
    public int repeat = 1;
    public int interval = 100;
    public int hold = 50;
}
