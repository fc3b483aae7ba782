/*
 * Integer values for an on/off switch: STATE_OFF is 0 and STATE_ON is 1.
 */
package com.obrevex.state;

/**
 * 开关状态常量
 */
public class PlayState {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
}
