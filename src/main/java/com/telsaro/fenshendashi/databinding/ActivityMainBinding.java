/*
 * Binds the views of the activity_main layout: a title, a FrameLayout content area, a subtitle and
 * a footer under a LinearLayout root. inflate builds the tree without attaching, attaches it only
 * on request, then calls bind. bind looks up the four children by id in order, throws a
 * NullPointerException naming the first one missing, and casts the root last.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * View binding for the activity_main layout.
 */
public final class ActivityMainBinding implements HasRootView {
    /**
     * The view passed to bind, cast to LinearLayout; both getRoot and getRootLayout return it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and receives no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params; attaching is a separate
        // step.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public ActivityMainBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull FrameLayout contentLayout,
            @NonNull TextView subtitleText,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the thrown message names the view that failed
        // first.
        int id;
        id = R.id.mainTitleText;
        TextView titleText = ViewFinder.findDescendant(rootView, id);
        if (titleText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.mainContentLayout;
        FrameLayout contentLayout = ViewFinder.findDescendant(rootView, id);
        if (contentLayout == null) {
            throw missingView(rootView, id);
        }
        id = R.id.subtitleText;
        TextView subtitleText = ViewFinder.findDescendant(rootView, id);
        if (subtitleText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.mainFooterText;
        TextView footerText = ViewFinder.findDescendant(rootView, id);
        if (footerText == null) {
            throw missingView(rootView, id);
        }

        // Casts only after every child lookup passes; a root of another type fails here with
        // ClassCastException.
        return new ActivityMainBinding((LinearLayout) rootView, titleText, contentLayout, subtitleText,
                footerText);
    }

    @NonNull
    public LinearLayout getRootLayout() {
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
        // Turns the id into its package:type/entry name for the exception message.
        resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException(StringDecoder.decrypt("", "").concat(resourceName));
    }
}
