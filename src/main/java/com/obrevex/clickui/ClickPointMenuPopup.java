/*
 * Wraps the click point menu view in a popup window that opens below a given view. The menu's
 * state listener closes the popup. On the hide path the listener also passes onRelease to the
 * caller's gesture callback. Gesture choices reach that same callback through the menu view.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obrevex.callback.GestureCallback;
import com.obrevex.callback.StateListener;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.gamescript.bean.ClickPointBean;

public class ClickPointMenuPopup {

    public ClickPointMenuView menuView;

    public final PopupWindow popupWindow;

    public static PopupWindow getPopupWindow(ClickPointMenuPopup popup) {
        return popup.popupWindow;
    }

    /**
     * showAsDropDown puts the popup's top-left corner at the parent's bottom-left corner, with no
     * offset.
     */
    public void showAt(View parent) {
        popupWindow.showAsDropDown(parent, 0, 0);
    }

    public ClickPointMenuPopup(Activity activity, ClickPointBean bean, GestureCallback callback) {
        // The listener reads popupWindow only when a menu item is clicked, and the constructor has
        // assigned it by then.
        this.menuView = new ClickPointMenuView(activity, bean, new StateListener() {
            @Override
            public void onShow() {
                popupWindow.dismiss();
            }

            @Override
            public void onHide() {
                popupWindow.dismiss();
                callback.onRelease();
            }
        }, callback);
        this.popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is fully transparent, so the visible rounded panel comes from the menu
        // view itself. A non-null background together with outside-touchable lets a touch outside
        // close the popup.
        popupWindow.setBackgroundDrawable(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#00000000"), DensityUtil.dpToPx(activity, 10)));
        popupWindow.setOutsideTouchable(true);
    }
}
