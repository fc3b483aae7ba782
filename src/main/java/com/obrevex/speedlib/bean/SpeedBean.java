/*
 * Holds five on/off switches for one clone's speed features. They are set through the constructor
 * and stay writable through the public fields. AiShouYou keeps one instance as its default.
 */
package com.obrevex.speedlib.bean;

import java.io.Serializable;

/**
 * 一个分身的变速功能开关：引擎变速、白天时间、时钟时间、H5 变速和脚本。
 */
public class SpeedBean implements Serializable {
    public boolean engineOpen;
    public boolean dayTimeOpen;
    public boolean clockTimeOpen;
    public boolean h5Open;
    public boolean scriptOpen;

    /**
     * Argument order is engine, day time, clock time, H5, script. All five are booleans, so
     * swapping two compiles without complaint.
     */
    public SpeedBean(boolean engineOpen, boolean dayTimeOpen, boolean clockTimeOpen, boolean h5Open, boolean scriptOpen) {
        this.engineOpen = engineOpen;
        this.dayTimeOpen = dayTimeOpen;
        this.clockTimeOpen = clockTimeOpen;
        this.h5Open = h5Open;
        this.scriptOpen = scriptOpen;
    }

    public boolean isEngineOpen() {
        return engineOpen;
    }

    public boolean isDayTimeOpen() {
        return dayTimeOpen;
    }

    public boolean isClockTimeOpen() {
        return clockTimeOpen;
    }

    public boolean isH5Open() {
        return h5Open;
    }

    public boolean isScriptOpen() {
        return scriptOpen;
    }
}
