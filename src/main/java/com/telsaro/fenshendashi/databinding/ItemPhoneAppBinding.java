/*
 * Binds one phone-app list item, whose root is a ConstraintLayout, to an icon image, an action
 * button and a label text. inflate creates the row from R.layout.item_phone_app, and findIn
 * resolves the three children by id before calling the constructor. Each row gets its own binding,
 * so the fields always refer to the views of one item.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class ItemPhoneAppBinding implements HasRootView {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemPhoneAppBinding findIn(@NonNull View view) {
        // The lookups run as icon, then button, then label, and stop at the first miss. id is
        // reassigned before each search, so if the icon and button exist but phone_app_label_text
        // does not, the exception message ends with that label's resource name.
        int id = R.id.phone_app_icon_image;
        ImageView iconImage = (ImageView) ViewFinder.findDescendant(view, id);
        if (iconImage != null) {
            id = R.id.phone_app_action_button;
            Button actionButton = (Button) ViewFinder.findDescendant(view, id);
            if (actionButton != null) {
                id = R.id.phone_app_label_text;
                TextView labelText = (TextView) ViewFinder.findDescendant(view, id);
                if (labelText != null) {
                    // The root is cast to ConstraintLayout; an item layout with another root type
                    // throws ClassCastException here.
                    return new ItemPhoneAppBinding((ConstraintLayout) view, iconImage, actionButton, labelText);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView labelText;

    public ItemPhoneAppBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconImage, @NonNull Button actionButton, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @NonNull
    public static ItemPhoneAppBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemPhoneAppBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhoneAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the row itself while taking layout
        // parameters from parent, which matters when parent is a list container. addView runs only
        // on request and needs a non-null parent.
        View view = inflater.inflate(R.layout.item_phone_app, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemPhoneAppBinding.findIn(view);
    }
}
