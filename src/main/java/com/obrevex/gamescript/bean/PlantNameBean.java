/*
 * A lightweight entry for the name list, so listing plans does not require loading every full
 * PlantBean. PlantManager matches these entries to plans by num.
 */
package com.obrevex.gamescript.bean;

import java.io.Serializable;

/**
 * 方案名单中的一行：名称、编号、类型（0 连点，1 录制）和时间戳。
 */
public class PlantNameBean implements Serializable {
    public String plantName;
    public int num;
    public int plantType;
    /**
     * Set by PlantManager.savePlant to System.currentTimeMillis() when the entry is first added.
     */
    public long time;

    public PlantNameBean(String plantName, int num, int plantType, long time) {
        this.plantName = plantName;
        this.num = num;
        this.plantType = plantType;
        this.time = time;
    }
}
