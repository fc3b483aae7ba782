package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog exit binding.
 */
public final class DialogExitBinding implements HasRootView {

    /**
     * The Root layout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The First text view.
     */
    @NonNull
    public final TextView firstTextView;

    /**
     * The Second text view.
     */
    @NonNull
    public final TextView secondTextView;

    /**
     * @brief Inflate dialog exit binding.
     *
     * @param inflater The inflater.
     * @return The dialog exit binding.
     */
    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog exit binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog exit binding.
     */
    @NonNull
    public static DialogExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog exit binding.
     *
     * @param rootLayout    The root layout.
     * @param firstTextView The first text view.
     * @param secondTextView The second text view.
     */
    public DialogExitBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    /**
     * @brief Bind dialog exit binding.
     *
     * @param rootView The root view.
     * @return The dialog exit binding.
     */
    @NonNull
    public static DialogExitBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.exit_first_text;
        final var firstTextView = (TextView) ViewFinder.findDescendant(rootView, id);
        if (firstTextView != null) {
            id = R.id.exit_second_text;
            final var secondTextView = (TextView) ViewFinder.findDescendant(rootView, id);
            if (secondTextView != null) {
                return new DialogExitBinding((LinearLayout) rootView, firstTextView, secondTextView);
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
