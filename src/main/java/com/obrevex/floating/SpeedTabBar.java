/*
 * Lays out two equal-width text tabs horizontally and colours one of them as selected. A click
 * goes through select, which first recolours the tabs and then passes the index to the optional
 * listener. markSelected only recolours and does not notify; the constructor uses it to show the
 * first tab as selected.
 */
package com.obrevex.floating;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.obrevex.theme.ThemeColors;

/**
 * 面板的标签栏：下标 0 为变速，1 为脚本。选中的标签用主题色。
 */
public class SpeedTabBar extends ScreenAwareLayout {
    public interface OnTitleTabSelect {
        void onSelect(int index);
    }

    public final TextView[] tabs = new TextView[2];
    public OnTitleTabSelect onTitleTabSelect;

    public SpeedTabBar(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        String[] titles = {"变速", "脚本"};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(activity);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, scaleTo720(18), 0, scaleTo720(18));
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            addView(tab, params);
            tabs[i] = tab;
        }
        // Marks tab 0 without involving the listener, which cannot be set yet at this point.
        markSelected(0);
    }

    public void setOnTitleTabSelect(OnTitleTabSelect listener) {
        this.onTitleTabSelect = listener;
    }

    public void select(int index) {
        markSelected(index);
        // With no listener set, a click only changes the tab colours.
        if (onTitleTabSelect != null) {
            onTitleTabSelect.onSelect(index);
        }
    }

    public final void markSelected(int index) {
        for (int i = 0; i < tabs.length; i++) {
            // An index outside 0..1 leaves every tab in the plain grey colour.
            tabs[i].setTextColor(Color.parseColor(i == index ? ThemeColors.getPrimaryColor(getContext()) : "#36454F"));
        }
    }
}
