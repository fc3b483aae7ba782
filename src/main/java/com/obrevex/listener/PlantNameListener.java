/*
 * Three callbacks that PlantNameListenerManager forwards to every registered listener: two receive
 * a name-list entry, and one receives only a name.
 */
package com.obrevex.listener;

import com.obrevex.gamescript.bean.PlantNameBean;

/**
 * 方案名单变化监听：新增、按名删除、改名。
 */
public interface PlantNameListener {
    void onPlantSelected(PlantNameBean bean);

    void onNameChanged(String name);

    void onPlantChanged(PlantNameBean bean);
}
