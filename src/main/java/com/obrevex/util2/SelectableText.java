/*
 * Keeps a view's text in step with its selected state, showing one string when the view is
 * unselected and another when it is selected.
 */
package com.obrevex.util2;

import com.obrevex.view.SelectableTextView;

public class SelectableText {

    public String normalText;
    public String selectedText;
    public SelectableTextView toggleView;

    public void bind(SelectableTextView view, String normal, String selected) {
        toggleView = view;
        normalText = normal;
        selectedText = selected;
        // Sets the text for the current state right away instead of waiting for a selection
        // change.
        view.setText(view.isSelected() ? selectedText : normalText);
        toggleView.setOnSelectedChangeCallback(new SelectableTextView.OnSelectedChangeCallback() {
            @Override
            public void onSelectedChanged(boolean isSelected) {
                // Reads the fields when the callback runs, so reassigning normalText or
                // selectedText later changes what the next toggle shows.
                toggleView.setText(isSelected ? selectedText : normalText);
            }
        });
    }

    public static String getNormalText(SelectableText selectableText) {
        return selectableText.normalText;
    }

    public static String getSelectedText(SelectableText selectableText) {
        return selectableText.selectedText;
    }

    public static SelectableTextView getToggleView(SelectableText selectableText) {
        return selectableText.toggleView;
    }
}
