/*
 * Builds StateListDrawable selectors for Android views, pairing a normal background with a pressed
 * and/or selected one. Shape variants get their per-state drawables from ShapeDrawables, image
 * variants load theirs from assets through ResourceLoader, and the plain color variants build
 * GradientDrawables directly. Each method adds the specific states first and an empty state set
 * last. This order matters because a StateListDrawable picks the first entry whose states match,
 * and an empty set matches any state.
 */
package com.obrevex.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.obrevex.speedlib.api.AiShouYou;

public class SelectorDrawables {

    /**
     * The radii are ints and go straight to ShapeDrawables.createRoundedColorDrawable, so the
     * pressed and normal drawables may differ in both color and corner radius.
     */
    public static StateListDrawable createPressedRoundedDrawable(int normalColor, int normalRadius, int pressedColor, int pressedRadius) {
        Drawable normalDrawable = ShapeDrawables.createRoundedColorDrawable(normalColor,normalRadius);
        Drawable pressedDrawable = ShapeDrawables.createRoundedColorDrawable(pressedColor,pressedRadius);
        StateListDrawable selectorDrawable = new StateListDrawable();
        // The empty catch-all entry must stay after this one. If it were added first, it would
        // match every state and the pressed color would never show.
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * One radius serves both states. The same pressed drawable instance is registered for
     * state_pressed and state_selected, so a view that is pressed, selected, or both shows
     * pressedSelectedColor.
     */
    public static StateListDrawable createPressedSelectedRoundedDrawable(int normalColor, int pressedSelectedColor, float radius) {
        Drawable normalDrawable = ShapeDrawables.createRoundedColorDrawable(normalColor,radius);
        Drawable pressedDrawable = ShapeDrawables.createRoundedColorDrawable(pressedSelectedColor,radius);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * Both images are read from assets by name, using the context from AiShouYou.getHostContext().
     * A view stays unselected until setSelected(true) is called, so the normal image is what shows
     * by default.
     */
    public static StateListDrawable createSelectedImageDrawable(Context context, String normalImageName, String selectedImageName) {
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), selectedImageName));
        selectorDrawable.addState(new int[]{}, ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), normalImageName));
        return selectorDrawable;
    }

    public static StateListDrawable createPressedSelectedImageDrawable(Context context, String normalImageName, String pressedSelectedImageName) {
        // This drawable is loaded once and shared by the pressed and selected entries below.
        Drawable pressedDrawable = ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), pressedSelectedImageName);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, ResourceLoader.loadAssetDrawable(AiShouYou.getHostContext(), normalImageName));
        return selectorDrawable;
    }

    /**
     * No radius or shape is set on these GradientDrawables, so both states draw as plain
     * rectangles filled with the given color.
     */
    public static StateListDrawable createPressedColorDrawable(int normalColor, int pressedColor) {
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable pressedDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        pressedDrawable.setColor(pressedColor);
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * This works like createPressedColorDrawable but is keyed on state_selected, so pressing an
     * unselected view leaves the normal color.
     */
    public static StateListDrawable createSelectedColorDrawable(int normalColor, int selectedColor) {
        StateListDrawable selectorDrawable = new StateListDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        selectedDrawable.setColor(selectedColor);
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * The corner radii are passed in the order leftTop, leftBottom, rightTop, rightBottom, which
     * must match the parameter order of createCustomCornerDrawable. As in
     * createPressedSelectedRoundedDrawable, the pressed and selected states share one drawable.
     */
    public static StateListDrawable createPressedSelectedCornerDrawable(int normalCornerColor, int pressedSelectedCornerColor, float leftTop, float leftBottom, float rightTop, float rightBottom) {
        Drawable normalDrawable = ShapeDrawables.createCustomCornerDrawable(normalCornerColor,leftTop,leftBottom,rightTop,rightBottom);
        Drawable pressedDrawable = ShapeDrawables.createCustomCornerDrawable(pressedSelectedCornerColor,leftTop,leftBottom,rightTop,rightBottom);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * Each state gets its own fill, radius, stroke width and stroke color. For example, a 1px grey
     * border can turn into a 2px blue one while pressed. Only state_pressed is tracked.
     */
    public static StateListDrawable createPressedShapeDrawable(int normalColor, int normalRadius, int normalStrokeWidth, int normalStrokeColor, int pressedColor, int pressedRadius, int pressedStrokeWidth, int pressedStrokeColor) {
        Drawable normalDrawable = ShapeDrawables.createStrokedRoundedDrawable(normalColor, normalRadius, normalStrokeWidth, normalStrokeColor);
        Drawable pressedDrawable = ShapeDrawables.createStrokedRoundedDrawable(pressedColor, pressedRadius, pressedStrokeWidth, pressedStrokeColor);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }

    /**
     * This is the counterpart of createPressedShapeDrawable keyed on state_selected, so pressing
     * alone does not switch to the selected shape.
     */
    public static StateListDrawable createSelectedShapeDrawable(int normalColor, int normalRadius, int normalStrokeWidth, int normalStrokeColor, int selectedColor, int selectedRadius, int selectedStrokeWidth, int selectedStrokeColor) {
        Drawable normalDrawable = ShapeDrawables.createStrokedRoundedDrawable(normalColor, normalRadius, normalStrokeWidth, normalStrokeColor);
        Drawable selectedDrawable = ShapeDrawables.createStrokedRoundedDrawable(selectedColor, selectedRadius, selectedStrokeWidth, selectedStrokeColor);
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        selectorDrawable.addState(new int[]{}, normalDrawable);
        return selectorDrawable;
    }


}
