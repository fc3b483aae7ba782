package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog send problem binding.
 */
public final class DialogSendProblemBinding implements HasRootView {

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
     * The First edit text.
     */
    @NonNull
    public final EditText firstEditText;

    /**
     * The Second button.
     */
    @NonNull
    public final Button secondButton;

    /**
     * The Second edit text.
     */
    @NonNull
    public final EditText secondEditText;

    /**
     * @brief Inflate dialog send problem binding.
     *
     * @param inflater The inflater.
     * @return The dialog send problem binding.
     */
    @NonNull
    public static DialogSendProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog send problem binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog send problem binding.
     */
    @NonNull
    public static DialogSendProblemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_send_problem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog send problem binding.
     *
     * @param rootLayout       The root layout.
     * @param firstButton      The first button.
     * @param firstEditText    The first edit text.
     * @param secondButton     The second button.
     * @param secondEditText   The second edit text.
     */
    public DialogSendProblemBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton, @NonNull EditText firstEditText, @NonNull Button secondButton, @NonNull EditText secondEditText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.firstEditText = firstEditText;
        this.secondButton = secondButton;
        this.secondEditText = secondEditText;
    }

    /**
     * @brief Bind dialog send problem binding.
     *
     * @param rootView The root view.
     * @return The dialog send problem binding.
     */
    @NonNull
    public static DialogSendProblemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.send_problem_first_button;
        final var firstButton = (Button) ViewFinder.findDescendant(rootView, id);
        if (firstButton != null) {
            id = R.id.send_problem_first_edit_text;
            final var firstEditText = (EditText) ViewFinder.findDescendant(rootView, id);
            if (firstEditText != null) {
                id = R.id.send_problem_second_button;
                final var secondButton = (Button) ViewFinder.findDescendant(rootView, id);
                if (secondButton != null) {
                    id = R.id.send_problem_second_edit_text;
                    final var secondEditText = (EditText) ViewFinder.findDescendant(rootView, id);
                    if (secondEditText != null) {
                        return new DialogSendProblemBinding((LinearLayout) rootView, firstButton, firstEditText, secondButton, secondEditText);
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
