package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog permission binding.
 */
public final class DialogPermissionBinding implements HasRootView {

    /**
     * The Root layout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The First button.
     */
    @NonNull
    public final Button firstButton;

    /**
     * The Text view.
     */
    @NonNull
    public final TextView textView;

    /**
     * The Second button.
     */
    @NonNull
    public final Button secondButton;

    /**
     * @brief Inflate dialog permission binding.
     *
     * @param inflater The inflater.
     * @return The dialog permission binding.
     */
    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog permission binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog permission binding.
     */
    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog permission binding.
     *
     * @param rootLayout    The root layout.
     * @param firstButton   The first button.
     * @param textView      The text view.
     * @param secondButton  The second button.
     */
    public DialogPermissionBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton, @NonNull TextView textView, @NonNull Button secondButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.textView = textView;
        this.secondButton = secondButton;
    }

    /**
     * @brief Bind dialog permission binding.
     *
     * @param rootView The root view.
     * @return The dialog permission binding.
     */
    @NonNull
    public static DialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.permission_first_button;
        final var firstButton = (Button) ViewFinder.findDescendant(rootView, id);
        if (firstButton != null) {
            id = R.id.permission_text;
            final var textView = (TextView) ViewFinder.findDescendant(rootView, id);
            if (textView != null) {
                id = R.id.permission_second_button;
                final var secondButton = (Button) ViewFinder.findDescendant(rootView, id);
                if (secondButton != null) {
                    return new DialogPermissionBinding((LinearLayout) rootView, firstButton, textView, secondButton);
                }
            }
        }

        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(missingName));
    }

    /**
     * @brief Gets root layout.
     *
     * @return The root layout.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * @return The root.
     * @brief Gets root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
