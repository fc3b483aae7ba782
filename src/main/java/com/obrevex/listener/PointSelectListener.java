/*
 * Two row callbacks; both receive the row position, and the click callback also receives the row
 * view.
 */
package com.obrevex.listener;

import android.view.View;

/**
 * 方案列表行回调：删除图标（按位置）和整行点击。
 */
public interface PointSelectListener {
    void onPointIndexChanged(int position);

    void onItemClick(View view, int position);
}
