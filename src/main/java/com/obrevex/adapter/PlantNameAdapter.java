/*
 * Binds a list of PlantNameBean entries to recycled PlantNameItemView rows and highlights the row
 * whose index equals selectedPosition. Each row passes taps to the PointSelectListener: a tap on
 * the row goes to onItemClick, and a tap on its image goes to onPointIndexChanged. Both taps are
 * refused with a toast while PlantPlayManager reports a plan running.
 */
package com.obrevex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.obrevex.listener.PointSelectListener;
import com.obrevex.clickui.PlantNameItemView;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.gamescript.manager.PlantPlayManager;

import java.util.ArrayList;
import java.util.List;

public class PlantNameAdapter extends BaseAdapter {

    public final Activity activity;
    public final PointSelectListener listener;
    /**
     * -1 matches no row because positions start at 0. Setting this value does not redraw any rows,
     * so the list shows the change only when getView runs again.
     */
    public int selectedPosition = -1;
    public int getSelectedPosition() {
        return selectedPosition;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public List<PlantNameBean> plants = new ArrayList<>();

    public PlantNameAdapter(Activity activity, PointSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return plants.size();
    }

    @Override
    public Object getItem(int position) {
        return plants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an entry when plants is reordered
        // or shrunk.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = new PlantNameItemView(activity);
        }
        final PlantNameItemView itemView = (PlantNameItemView) convertView;
        itemView.setPlantNameBean(plants.get(position));
        itemView.getContentView().setSelected(selectedPosition == position);
        // Listeners are replaced on every bind because a recycled view would otherwise keep the
        // position captured for its previous row.
        itemView.setOnClickListener(new View.OnClickListener() {
            final int i = position;
            @Override
            public void onClick(View v) {
                if (PlantPlayManager.getInstance().isPlantRunning()) {
                    Toast.makeText(activity, "方案正在执行，不可切换", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onItemClick(itemView, i);
            }
        });
        itemView.getImageView().setOnClickListener(new View.OnClickListener() {
            final int i = position;
            @Override
            public void onClick(View v) {
                if (PlantPlayManager.getInstance().isPlantRunning()) {
                    Toast.makeText(activity, "方案正在执行，不可删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onPointIndexChanged(i);
            }
        });
        return convertView;
    }
}
