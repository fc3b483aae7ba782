/*
 * Keeps an ordered list of listeners without duplicates and forwards each change to all of them in
 * registration order. Each notify method loops over a snapshot, so a listener that registers
 * another during a callback does not disturb the loop in progress.
 */
package com.obrevex.manager2;

import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.listener.PlantNameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 把方案名单的变化广播给所有已注册的监听者（脚本列表）。
 */
public class PlantNameListenerManager {
    public static final PlantNameListenerManager instance = new PlantNameListenerManager();
    public final List<PlantNameListener> listeners = new ArrayList<>();

    public static PlantNameListenerManager getInstance() {
        return instance;
    }

    public void addListener(PlantNameListener listener) {
        // null and already-registered listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyPlantSelected(PlantNameBean bean) {
        for (PlantNameListener listener : new ArrayList<>(listeners)) {
            listener.onPlantSelected(bean);
        }
    }

    public void notifyNameChanged(String name) {
        for (PlantNameListener listener : new ArrayList<>(listeners)) {
            listener.onNameChanged(name);
        }
    }

    public void notifyPlantChanged(PlantNameBean bean) {
        for (PlantNameListener listener : new ArrayList<>(listeners)) {
            listener.onPlantChanged(bean);
        }
    }
}
