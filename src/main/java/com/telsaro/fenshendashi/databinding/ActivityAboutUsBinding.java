/*
 * Binds the views of the activity_about_us layout to typed final fields. inflate builds the tree
 * from the layout with attachToRoot false, adds it to the parent only when asked, then passes the
 * root to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * built by missingView at the first one it cannot find. The root must be a LinearLayout, because
 * bind casts it before calling the constructor.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * View binding for the activity_about_us layout.
 */
public final class ActivityAboutUsBinding implements HasRootView {
    /**
     * The view given to bind, cast to LinearLayout; getRoot and getRootLayout both return this
     * same object.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView contactText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    /**
     * Passes no parent, so the inflated root gets no layout params from a parent and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params; adding to the
        // parent is done separately below.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public ActivityAboutUsBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView logoImage,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull TextView versionText,
            @NonNull TextView descriptionText,
            @NonNull TextView contactText,
            @NonNull Toolbar toolbar,
            @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.versionText = versionText;
        this.descriptionText = descriptionText;
        this.contactText = contactText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that missingView reports the id that just failed;
        // the first absent view in this order decides the message.
        int id;
        id = R.id.aboutLogoImage;
        ImageView logoImage = ViewFinder.findDescendant(rootView, id);
        if (logoImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.aboutTitleText;
        TextView titleText = ViewFinder.findDescendant(rootView, id);
        if (titleText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.aboutIconImage;
        ImageView iconImage = ViewFinder.findDescendant(rootView, id);
        if (iconImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.versionText;
        TextView versionText = ViewFinder.findDescendant(rootView, id);
        if (versionText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.descriptionText;
        TextView descriptionText = ViewFinder.findDescendant(rootView, id);
        if (descriptionText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.contactText;
        TextView contactText = ViewFinder.findDescendant(rootView, id);
        if (contactText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.aboutToolbar;
        Toolbar toolbar = ViewFinder.findDescendant(rootView, id);
        if (toolbar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.aboutFooterText;
        TextView footerText = ViewFinder.findDescendant(rootView, id);
        if (footerText == null) {
            throw missingView(rootView, id);
        }

        // The cast runs only after every child lookup has succeeded, so a root that is not a
        // LinearLayout fails here with ClassCastException.
        return new ActivityAboutUsBinding((LinearLayout) rootView, logoImage, titleText, iconImage,
                versionText, descriptionText, contactText, toolbar, footerText);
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
        // Resolves the numeric id to its full package:type/entry name so that the message names
        // the missing view.
        resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException(StringDecoder.decrypt("", "").concat(resourceName));
    }
}
