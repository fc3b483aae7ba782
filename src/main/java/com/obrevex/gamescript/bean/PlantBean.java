/*
 * Mutable serializable holder with no logic. Both lists start empty rather than null, so code can
 * add points or events directly, and PlantManager.createPlant fills in the defaults for new click
 * plans.
 */
package com.obrevex.gamescript.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个脚本方案。plantType 0 是连点方案（clickPointBeanList），1 是录制方案（recordEventBeanList）。
 * repeat 是循环次数（0 为无限），interval 是两次循环之间的间隔（毫秒）。
 */
public class PlantBean implements Serializable {
    public String plantName;
    public int num;
    public int plantType;
    public int repeat;
    public int interval;
    public long firstPointTriggerTime;
    public long recordTotalMillis;
    public List<RecordEventBean> recordEventBeanList = new ArrayList<>();
    public List<ClickPointBean> clickPointBeanList = new ArrayList<>();
}
