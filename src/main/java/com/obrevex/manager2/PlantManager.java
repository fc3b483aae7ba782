/*
 * Central singleton for the plan editor: it holds the plan being edited and the open floating
 * dialog, and stores plans through ObjectCache. Two stores must stay in step. Each plan body is
 * keyed by its name, while the name list lives under KEY_NAMES and is matched to plans by num.
 * Save and rename update both stores, and delete removes the body plus every list entry with that
 * name. The list is read fresh from the cache on each call and written back as a new ArrayList.
 */
package com.obrevex.manager2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obrevex.clickui.FloatingDialog;
import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.util2.DisplayUtils;
import com.obrevex.util2.ObjectCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案管理：当前方案、当前浮动面板，以及方案的保存和读取。每个方案以其名称为键存入
 * ObjectCache，名单（PlantNameBean 列表）存在 KEY_NAMES 下。
 */
public class PlantManager {
    public static final String KEY_NAMES = "plant_name_list";
    public static final PlantManager instance = new PlantManager();
    /**
     * Alias of instance; both names refer to the same object.
     */
    public static final PlantManager INSTANCE = instance;

    public PlantBean currentPlant;
    /**
     * Only one floating dialog is tracked; setting a new one does not dismiss the old one.
     */
    public FloatingDialog floatWindow;

    public static PlantManager getInstance() {
        return instance;
    }

    public PlantBean getCurrentPlant() {
        return currentPlant;
    }

    public void setCurrentPlant(PlantBean plant) {
        this.currentPlant = plant;
    }

    public String getCurrentPlantName() {
        // Returns an empty string rather than null when no plan is selected.
        return currentPlant == null ? "" : currentPlant.plantName;
    }

    public void setFloatWindow(FloatingDialog floatWindow) {
        this.floatWindow = floatWindow;
    }

    public void dismissFloatWindow() {
        if (floatWindow != null) {
            floatWindow.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            floatWindow = null;
        }
    }

    public List<PlantNameBean> loadPlantNames(Context context) {
        List<PlantNameBean> names = ObjectCache.getInstance(context).get(KEY_NAMES);
        // Never returns null; when nothing is cached, callers get a new empty list they can add to
        // and save.
        return names == null ? new ArrayList<>() : names;
    }

    public void savePlantNames(Context context, List<PlantNameBean> names) {
        ObjectCache.getInstance(context).put(KEY_NAMES, new ArrayList<>(names));
    }

    public PlantBean loadPlant(Context context, String plantName) {
        // Returns whatever the cache holds under this name, because plan bodies are keyed by name,
        // not num.
        return ObjectCache.getInstance(context).get(plantName);
    }

    /**
     * 新建连点方案：编号取名单中最大编号加一，名称为"默认方案N"。
     */
    public PlantBean createPlant(Activity activity) {
        // The new plan has no points and is not saved here. With names numbered 1 and 4, it gets
        // number 5 and the name 默认方案5.
        int num = nextNum(activity);
        PlantBean plant = new PlantBean();
        plant.plantName = "默认方案" + num;
        plant.num = num;
        plant.plantType = 0;
        plant.repeat = 0;
        // Default loop settings: repeat 0 (endless) with 1000 ms between passes.
        plant.interval = 1000;
        setCurrentPlant(plant);
        return plant;
    }

    public int nextNum(Context context) {
        // Starts from 0, so with an empty list the first plan gets 1. Numbers left free by deleted
        // plans are not reused.
        int max = 0;
        for (PlantNameBean bean : loadPlantNames(context)) {
            max = Math.max(max, bean.num);
        }
        return max + 1;
    }

    /**
     * 在屏幕中央给当前方案加一个点位并显示其标记。
     */
    public ClickPointBean addDefaultPoint(Activity activity) {
        if (currentPlant == null) {
            return null;
        }
        ClickPointBean point = new ClickPointBean();
        // Numbered after the existing points, so a plan with 2 points gets point 3.
        point.num = currentPlant.clickPointBeanList.size() + 1;
        // Centre of the screen in pixels; a 1080×1920 screen gives (540, 960).
        point.posX = DisplayUtils.getScreenWidth(activity) / 2f;
        point.posY = DisplayUtils.getScreenHeight(activity) / 2f;
        currentPlant.clickPointBeanList.add(point);
        // The marker is drawn right away on this activity; the plan itself is not saved.
        PointMarkerManager.getInstance().addMarker(activity, point);
        return point;
    }

    /**
     * 保存当前方案，并在名单中按编号登记或更新其名称。
     */
    public void savePlant(Context context) {
        if (currentPlant == null) {
            return;
        }
        // The body is stored under the current name; a body saved earlier under a different name
        // stays in the cache unless renamePlant moved it.
        ObjectCache.getInstance(context).put(currentPlant.plantName, currentPlant);
        List<PlantNameBean> names = loadPlantNames(context);
        boolean found = false;
        for (PlantNameBean bean : names) {
            // Matched by num, so a renamed plan updates its existing entry instead of adding a
            // second one; the entry's type and time are left unchanged.
            if (bean.num == currentPlant.num) {
                bean.plantName = currentPlant.plantName;
                found = true;
            }
        }
        if (!found) {
            names.add(new PlantNameBean(currentPlant.plantName, currentPlant.num, currentPlant.plantType, System.currentTimeMillis()));
        }
        savePlantNames(context, names);
    }

    /**
     * 另存为：复制当前方案，给新编号和新名称后保存，新方案成为当前方案。
     */
    public PlantBean savePlantAs(Context context, String newName) {
        // Requires a current plan; source must not be null.
        PlantBean source = currentPlant;
        PlantBean copy = new PlantBean();
        copy.plantName = newName;
        copy.num = nextNum(context);
        copy.plantType = source.plantType;
        copy.repeat = source.repeat;
        copy.interval = source.interval;
        copy.firstPointTriggerTime = source.firstPointTriggerTime;
        copy.recordTotalMillis = source.recordTotalMillis;
        // The copy gets its own lists, but they hold the same point and event objects as the
        // source.
        copy.recordEventBeanList = new ArrayList<>(source.recordEventBeanList);
        copy.clickPointBeanList = new ArrayList<>(source.clickPointBeanList);
        // The copy becomes current before savePlant, because savePlant stores whichever plan is
        // current; the source plan is not saved here.
        setCurrentPlant(copy);
        savePlant(context);
        return copy;
    }

    public void deletePlant(Context context, String plantName) {
        // currentPlant is left unchanged, even when it is the plan being deleted.
        ObjectCache.getInstance(context).remove(plantName);
        List<PlantNameBean> names = loadPlantNames(context);
        List<PlantNameBean> kept = new ArrayList<>();
        for (PlantNameBean bean : names) {
            // Matches by name, so every list entry with this name is dropped, whatever its num.
            if (!TextUtils.equals(bean.plantName, plantName)) {
                kept.add(bean);
            }
        }
        savePlantNames(context, kept);
    }

    public void renamePlant(Context context, String newName, String oldName, int num, int plantType) {
        // Moves the cached body from the old key to the new one.
        ObjectCache.getInstance(context).rename(oldName, newName);
        if (currentPlant != null) {
            currentPlant.plantName = newName;
        }
        List<PlantNameBean> names = loadPlantNames(context);
        for (PlantNameBean bean : names) {
            // The list entry is found by num, and its type is updated as well as its name.
            if (bean.num == num) {
                bean.plantName = newName;
                bean.plantType = plantType;
            }
        }
        savePlantNames(context, names);
    }

    /**
     * 名单中另有一个编号不同的方案用了这个名字时为 true。
     */
    public boolean hasDuplicateName(Context context, int num, String plantName) {
        for (PlantNameBean bean : loadPlantNames(context)) {
            // Skipping the same num lets a plan keep its own name when it is saved again or
            // renamed.
            if (bean.num != num && TextUtils.equals(bean.plantName, plantName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1 表示该行是当前方案，其余为 0。
     */
    public int getNameType(PlantNameBean bean) {
        // Compared by name, so a list entry that shares the current name counts as current even if
        // its num differs.
        return currentPlant != null && TextUtils.equals(currentPlant.plantName, bean.plantName) ? 1 : 0;
    }
}
