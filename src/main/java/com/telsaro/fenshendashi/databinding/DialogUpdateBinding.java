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
 * @brief The type Dialog update binding.
 */
public final class DialogUpdateBinding implements HasRootView {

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
     * The First text view.
     */
    @NonNull
    public final TextView firstTextView;

    /**
     * The Second button.
     */
    @NonNull
    public final Button secondButton;

    /**
     * The Second text view.
     */
    @NonNull
    public final TextView secondTextView;

    /**
     * @brief Inflate dialog update binding.
     *
     * @param inflater The inflater.
     * @return The dialog update binding.
     */
    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog update binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog update binding.
     */
    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog update binding.
     *
     * @param rootLayout    The root layout.
     * @param firstButton   The first button.
     * @param firstTextView The first text view.
     * @param secondButton  The second button.
     * @param secondTextView The second text view.
     */
    public DialogUpdateBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton, @NonNull TextView firstTextView, @NonNull Button secondButton, @NonNull TextView secondTextView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.firstTextView = firstTextView;
        this.secondButton = secondButton;
        this.secondTextView = secondTextView;
    }

    /**
     * @brief Bind dialog update binding.
     *
     * @param rootView The root view.
     * @return The dialog update binding.
     */
    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.update_first_button;
        final var firstButton = (Button) ViewFinder.findDescendant(rootView, id);
        if (firstButton != null) {
            id = R.id.update_first_text;
            final var firstTextView = (TextView) ViewFinder.findDescendant(rootView, id);
            if (firstTextView != null) {
                id = R.id.update_second_button;
                final var secondButton = (Button) ViewFinder.findDescendant(rootView, id);
                if (secondButton != null) {
                    id = R.id.update_second_text;
                    final var secondTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                    if (secondTextView != null) {
                        return new DialogUpdateBinding((LinearLayout) rootView, firstButton, firstTextView, secondButton, secondTextView);
                    }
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
