/*
 * Binds the views of the activity_login layout under a ScrollView root: a logo, a remember check
 * box, a form container, a title and a footer container. inflate builds the tree without
 * attaching, adds it to the parent only when asked, and then calls bind. bind resolves the five
 * children by id in order, throws a NullPointerException naming the first missing id, and casts
 * the root to ScrollView last.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

/**
 * View binding for the activity_login layout.
 */
public final class ActivityLoginBinding implements HasRootView {
    /**
     * The root view given to bind, typed as ScrollView; getRoot returns it as a plain View.
     */
    @NonNull
    public final ScrollView rootLayout;

    @NonNull
    public final ImageView logoImage;

    /**
     * The only checkable view held here; its checked state is read from or set on this view
     * directly.
     */
    @NonNull
    public final CheckBox rememberCheckBox;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached and gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching happens below
        // when requested.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public ActivityLoginBinding(@NonNull ScrollView rootLayout,
            @NonNull ImageView logoImage,
            @NonNull CheckBox rememberCheckBox,
            @NonNull LinearLayout formLayout,
            @NonNull TextView titleText,
            @NonNull LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.rememberCheckBox = rememberCheckBox;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Reassigning id before each lookup lets missingView report the id that failed; lookups
        // stop at the first absent view.
        int id;
        id = R.id.loginLogoImage;
        ImageView logoImage = ViewFinder.findDescendant(rootView, id);
        if (logoImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.rememberCheckBox;
        CheckBox rememberCheckBox = ViewFinder.findDescendant(rootView, id);
        if (rememberCheckBox == null) {
            throw missingView(rootView, id);
        }
        id = R.id.formLayout;
        LinearLayout formLayout = ViewFinder.findDescendant(rootView, id);
        if (formLayout == null) {
            throw missingView(rootView, id);
        }
        id = R.id.loginTitleText;
        TextView titleText = ViewFinder.findDescendant(rootView, id);
        if (titleText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.footerLayout;
        LinearLayout footerLayout = ViewFinder.findDescendant(rootView, id);
        if (footerLayout == null) {
            throw missingView(rootView, id);
        }

        // The cast comes after all five lookups, so a root that is not a ScrollView fails here
        // with ClassCastException.
        return new ActivityLoginBinding((ScrollView) rootView, logoImage, rememberCheckBox, formLayout,
                titleText, footerLayout);
    }

    @NonNull
    public ScrollView getRootLayout() {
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
        // Resolves the id to its full resource name so that the exception names the missing view.
        resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException(StringDecoder.decrypt("", "").concat(resourceName));
    }
}
