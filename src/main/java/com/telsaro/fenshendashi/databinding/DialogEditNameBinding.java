package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog edit name binding.
 */
public final class DialogEditNameBinding implements HasRootView {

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
     * The Edit text.
     */
    @NonNull
    public final EditText editText;

    /**
     * The Content layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * @brief Inflate dialog edit name binding.
     *
     * @param inflater The inflater.
     * @return The dialog edit name binding.
     */
    @NonNull
    public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog edit name binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog edit name binding.
     */
    @NonNull
    public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_edit_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog edit name binding.
     *
     * @param rootLayout    The root layout.
     * @param firstTextView The first text view.
     * @param secondTextView The second text view.
     * @param editText      The edit text.
     * @param contentLayout The content layout.
     */
    public DialogEditNameBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull EditText editText, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.editText = editText;
        this.contentLayout = contentLayout;
    }

    /**
     * @brief Bind dialog edit name binding.
     *
     * @param rootView The root view.
     * @return The dialog edit name binding.
     */
    @NonNull
    public static DialogEditNameBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.edit_name_first_text;
        final var firstTextView = (TextView) ViewFinder.findDescendant(rootView, id);
        if (firstTextView != null) {
            id = R.id.edit_name_second_text;
            final var secondTextView = (TextView) ViewFinder.findDescendant(rootView, id);
            if (secondTextView != null) {
                id = R.id.edit_name_edit_text;
                final var editText = (EditText) ViewFinder.findDescendant(rootView, id);
                if (editText != null) {
                    // The root view also serves as the content layout.
                    final var contentLayout = (LinearLayout) rootView;

                    return new DialogEditNameBinding((LinearLayout) rootView, firstTextView, secondTextView, editText, contentLayout);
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
