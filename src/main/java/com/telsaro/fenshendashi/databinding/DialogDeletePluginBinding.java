package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog delete plugin binding.
 */
public final class DialogDeletePluginBinding implements HasRootView {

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
     * The Image view.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * The Third text view.
     */
    @NonNull
    public final TextView thirdTextView;

    /**
     * @brief Inflate dialog delete plugin binding.
     *
     * @param inflater The inflater.
     * @return The dialog delete plugin binding.
     */
    @NonNull
    public static DialogDeletePluginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog delete plugin binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog delete plugin binding.
     */
    @NonNull
    public static DialogDeletePluginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_delete_plugin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog delete plugin binding.
     *
     * @param rootLayout    The root layout.
     * @param firstTextView The first text view.
     * @param secondTextView The second text view.
     * @param imageView     The image view.
     * @param thirdTextView The third text view.
     */
    public DialogDeletePluginBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull ImageView imageView, @NonNull TextView thirdTextView) {
        this.rootLayout = rootLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.imageView = imageView;
        this.thirdTextView = thirdTextView;
    }

    /**
     * @brief Bind dialog delete plugin binding.
     *
     * @param rootView The root view.
     * @return The dialog delete plugin binding.
     */
    @NonNull
    public static DialogDeletePluginBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.delete_plugin_first_text;
        final var firstTextView = (TextView) ViewFinder.findDescendant(rootView, id);
        if (firstTextView != null) {
            id = R.id.delete_plugin_second_text;
            final var secondTextView = (TextView) ViewFinder.findDescendant(rootView, id);
            if (secondTextView != null) {
                id = R.id.delete_plugin_image;
                final var imageView = (ImageView) ViewFinder.findDescendant(rootView, id);
                if (imageView != null) {
                    id = R.id.delete_plugin_third_text;
                    final var thirdTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                    if (thirdTextView != null) {
                        return new DialogDeletePluginBinding((LinearLayout) rootView, firstTextView, secondTextView, imageView, thirdTextView);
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
