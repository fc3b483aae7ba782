package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * @brief The type Dialog plugin menu binding.
 */
public final class DialogPluginMenuBinding implements HasRootView {

    /**
     * The Root layout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The Constraint layout.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * The First layout.
     */
    @NonNull
    public final LinearLayout firstLayout;

    /**
     * The Second layout.
     */
    @NonNull
    public final LinearLayout secondLayout;

    /**
     * The First image view.
     */
    @NonNull
    public final ImageView firstImageView;

    /**
     * The First text view.
     */
    @NonNull
    public final TextView firstTextView;

    /**
     * The Third layout.
     */
    @NonNull
    public final LinearLayout thirdLayout;

    /**
     * The Second text view.
     */
    @NonNull
    public final TextView secondTextView;

    /**
     * The Scroll view.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * The Third text view.
     */
    @NonNull
    public final TextView thirdTextView;

    /**
     * The Fourth text view.
     */
    @NonNull
    public final TextView fourthTextView;

    /**
     * The Second image view.
     */
    @NonNull
    public final ImageView secondImageView;

    /**
     * @brief Inflate dialog plugin menu binding.
     *
     * @param inflater The inflater.
     * @return The dialog plugin menu binding.
     */
    @NonNull
    public static DialogPluginMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * @brief Inflate dialog plugin menu binding.
     *
     * @param inflater   The inflater.
     * @param parent     The parent.
     * @param attachToParent The attach to parent.
     * @return The dialog plugin menu binding.
     */
    @NonNull
    public static DialogPluginMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        final var root = inflater.inflate(R.layout.dialog_plugin_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * @brief Dialog plugin menu binding.
     *
     * @param rootLayout       The root layout.
     * @param constraintLayout  The constraint layout.
     * @param firstLayout      The first layout.
     * @param secondLayout      The second layout.
     * @param firstImageView    The first image view.
     * @param firstTextView    The first text view.
     * @param thirdLayout      The third layout.
     * @param secondTextView   The second text view.
     * @param scrollView       The scroll view.
     * @param thirdTextView    The third text view.
     * @param fourthTextView   The fourth text view.
     * @param secondImageView  The second image view.
     */
    public DialogPluginMenuBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout, @NonNull ImageView firstImageView, @NonNull TextView firstTextView, @NonNull LinearLayout thirdLayout, @NonNull TextView secondTextView, @NonNull ScrollView scrollView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull ImageView secondImageView) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstImageView = firstImageView;
        this.firstTextView = firstTextView;
        this.thirdLayout = thirdLayout;
        this.secondTextView = secondTextView;
        this.scrollView = scrollView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.secondImageView = secondImageView;
    }

    /**
     * @brief Bind dialog plugin menu binding.
     *
     * @param rootView The root view.
     * @return The dialog plugin menu binding.
     */
    @NonNull
    public static DialogPluginMenuBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.plugin_menu_constraint_layout;
        final var constraintLayout = (ConstraintLayout) ViewFinder.findDescendant(rootView, id);
        if (constraintLayout != null) {
            id = R.id.plugin_menu_first_layout;
            final var firstLayout = (LinearLayout) ViewFinder.findDescendant(rootView, id);
            if (firstLayout != null) {
                id = R.id.plugin_menu_second_layout;
                final var secondLayout = (LinearLayout) ViewFinder.findDescendant(rootView, id);
                if (secondLayout != null) {
                    id = R.id.plugin_menu_first_image;
                    final var firstImageView = (ImageView) ViewFinder.findDescendant(rootView, id);
                    if (firstImageView != null) {
                        id = R.id.plugin_menu_first_text;
                        final var firstTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                        if (firstTextView != null) {
                            id = R.id.plugin_menu_third_layout;
                            final var thirdLayout = (LinearLayout) ViewFinder.findDescendant(rootView, id);
                            if (thirdLayout != null) {
                                id = R.id.plugin_menu_second_text;
                                final var secondTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                                if (secondTextView != null) {
                                    id = R.id.plugin_menu_scroll_view;
                                    final var scrollView = (ScrollView) ViewFinder.findDescendant(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.plugin_menu_third_text;
                                        final var thirdTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                                        if (thirdTextView != null) {
                                            id = R.id.plugin_menu_fourth_text;
                                            final var fourthTextView = (TextView) ViewFinder.findDescendant(rootView, id);
                                            if (fourthTextView != null) {
                                                id = R.id.plugin_menu_second_image;
                                                final var secondImageView = (ImageView) ViewFinder.findDescendant(rootView, id);
                                                if (secondImageView != null) {
                                                    return new DialogPluginMenuBinding((LinearLayout) rootView, constraintLayout, firstLayout, secondLayout, firstImageView, firstTextView, thirdLayout, secondTextView, scrollView, thirdTextView, fourthTextView, secondImageView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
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
