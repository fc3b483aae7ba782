/*
 * Creates one draggable marker view per click point and keeps the markers in a shared list, with
 * each marker's tag pointing to its ClickPointBean. Dragging writes the marker's centre back into
 * the point, so the in-memory plan holds the new position without a separate step. onDragEnd opens
 * a menu whose settings and delete options act on the same point. removePoint keeps the markers,
 * the current plan's list and the point numbers in step.
 */
package com.obrevex.manager2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevex.callback.DragListener;
import com.obrevex.callback.GestureCallback;
import com.obrevex.clickui.ClickPointMenuPopup;
import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.manager.DragTouchHandler;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;

import java.util.ArrayList;
import java.util.List;

/**
 * 连点方案的点位标记：每个点位一个带序号的圆，加在 Activity 的 decorView 上。拖动改变点位位置，
 * 轻点弹出点位菜单（设置、删除）。
 */
public class PointMarkerManager {
    public static final PointMarkerManager instance = new PointMarkerManager();
    public static final PointMarkerManager INSTANCE = instance;

    /**
     * Holds the markers from every addMarker call; clearMarkers detaches all of them and empties
     * the list.
     */
    public final List<View> markers = new ArrayList<>();

    public static PointMarkerManager getInstance() {
        return instance;
    }

    public void addMarkers(Activity activity, PlantBean plant) {
        // Only click plans have markers; a null plan or a recorded plan adds nothing.
        if (plant == null || plant.plantType != 0) {
            return;
        }
        for (ClickPointBean point : plant.clickPointBeanList) {
            addMarker(activity, point);
        }
    }

    public View addMarker(Activity activity, ClickPointBean point) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The marker diameter is 40dp in pixels. A point's position is the marker's centre, hence
        // the size / 2 offsets below.
        int size = DensityUtil.dpToPx(activity, 40);
        TextView marker = new TextView(activity) {
            final DragTouchHandler handler = new DragTouchHandler(activity);

            {
                handler.setDragListener(new DragListener() {
                    @Override
                    public void onDragMove(float touchX, float touchY, float relativeX, float relativeY) {
                        // Subtracts the offsets reported by the drag handler from the touch
                        // position to get the marker's new top-left corner.
                        setX(touchX - relativeX);
                        setY(touchY - relativeY);
                        // Converts the new top-left corner back to the centre; with a 100 px
                        // marker at x 200, posX becomes 250.
                        point.posX = getX() + size / 2f;
                        point.posY = getY() + size / 2f;
                    }

                    @Override
                    public void onDragEnd() {
                        showMenu(activity, this_(), point);
                    }
                });
            }

            // Gives the anonymous listener a reference to the marker itself, since "this" inside
            // the listener means the listener.
            View this_() {
                return this;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                handler.onTouchEvent(event);
                // Claims the whole gesture so the handler sees every move and up event.
                return true;
            }
        };
        marker.setText(String.valueOf(point.num));
        marker.setGravity(Gravity.CENTER);
        marker.setTextColor(Color.parseColor("#FFFFFF"));
        // A radius of half the size makes the background a circle.
        marker.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0F86938"), size / 2));
        decor.addView(marker, new FrameLayout.LayoutParams(size, size));
        // Placed so that its centre sits on the point.
        marker.setX(point.posX - size / 2f);
        marker.setY(point.posY - size / 2f);
        // The tag links the view back to its point; removePoint and the renumbering rely on it.
        marker.setTag(point);
        markers.add(marker);
        return marker;
    }

    public final void showMenu(Activity activity, View marker, ClickPointBean point) {
        ClickPointMenuPopup popup = new ClickPointMenuPopup(activity, point, new GestureCallback() {
            @Override
            public void onTap() {
            }

            @Override
            public void onSwipe(int repeat, int interval, int hold) {
                point.repeat = repeat;
                point.interval = interval;
                point.hold = hold;
            }

            @Override
            public void onRelease() {
                // Removing the point also removes this marker and renumbers the rest.
                removePoint(point);
            }
        });
        popup.showAt(marker);
    }

    /**
     * 从当前方案删去点位及其标记，其余点位重新编号。
     */
    public void removePoint(ClickPointBean point) {
        PlantBean plant = PlantManager.getInstance().getCurrentPlant();
        for (View marker : new ArrayList<>(markers)) {
            // Compares by identity, so only the marker built for this exact point object is
            // removed.
            if (marker.getTag() == point) {
                if (marker.getParent() != null) {
                    ((ViewGroup) marker.getParent()).removeView(marker);
                }
                markers.remove(marker);
            }
        }
        if (plant != null) {
            plant.clickPointBeanList.remove(point);
            // The remaining points are renumbered from 1 in list order; deleting point 2 of 3
            // turns point 3 into point 2.
            for (int i = 0; i < plant.clickPointBeanList.size(); i++) {
                plant.clickPointBeanList.get(i).num = i + 1;
            }
        }
        // Refreshes every marker's label from its point, because the numbers may just have
        // changed.
        for (View marker : markers) {
            ((TextView) marker).setText(String.valueOf(((ClickPointBean) marker.getTag()).num));
        }
    }

    public void hideMarkers() {
        for (View marker : markers) {
            // GONE hides the markers without detaching them, so showMarkers restores them with
            // their positions kept.
            marker.setVisibility(View.GONE);
        }
    }

    public void showMarkers() {
        for (View marker : markers) {
            marker.setVisibility(View.VISIBLE);
        }
    }

    public void clearMarkers() {
        for (View marker : markers) {
            if (marker.getParent() != null) {
                ((ViewGroup) marker.getParent()).removeView(marker);
            }
        }
        // Emptied after the views are detached; the points in the plan are not touched.
        markers.clear();
    }
}
