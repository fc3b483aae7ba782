/*
 * Binds the views of the activity_loading layout, whose root and inner content container are both
 * FrameLayouts, plus an icon, a message text and a progress bar. inflate builds the tree without
 * attaching, adds it to a parent only on request, then calls bind. bind looks up the four children
 * by id in order, throws at the first one missing, and finally casts the root to FrameLayout.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * View binding for the activity_loading layout.
 */
public final class ActivityLoadingBinding implements HasRootView {
    /**
     * The view passed to bind; contentLayout is a separate FrameLayout found beneath it by id.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent serves only for layout params; attaching is the next
        // step.
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public ActivityLoadingBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout contentLayout,
            @NonNull AppCompatImageView iconImage,
            @NonNull TextView messageText,
            @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.progressBar = progressBar;
    }

    @NonNull
    public static ActivityLoadingBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so a failed lookup reports that exact resource name.
        int id;
        id = R.id.loadingContentLayout;
        FrameLayout contentLayout = ViewFinder.findDescendant(rootView, id);
        if (contentLayout == null) {
            throw missingView(rootView, id);
        }
        id = R.id.loadingIconImage;
        AppCompatImageView iconImage = ViewFinder.findDescendant(rootView, id);
        if (iconImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.messageText;
        TextView messageText = ViewFinder.findDescendant(rootView, id);
        if (messageText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = ViewFinder.findDescendant(rootView, id);
        if (progressBar == null) {
            throw missingView(rootView, id);
        }

        // Runs after all lookups succeed; a root that is not a FrameLayout fails here with
        // ClassCastException.
        return new ActivityLoadingBinding((FrameLayout) rootView, contentLayout, iconImage, messageText, progressBar);
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    private static NullPointerException missingView(@NonNull View rootView, int viewId) {
        String resourceName;
        // Converts the id to its package:type/entry name so that the exception message identifies
        // the missing view.
        resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException(StringDecoder.decrypt("", "").concat(resourceName));
    }
}
