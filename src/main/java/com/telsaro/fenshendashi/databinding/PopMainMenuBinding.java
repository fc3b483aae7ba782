/*
 * Binds a popup menu layout, whose root is a LinearLayout, to two TextViews. inflate builds it
 * from R.layout.AaaAaa, and findIn looks up R.id.p and then R.id.s before calling the constructor.
 * The binding exists only when both texts are present, and its fields never change afterward.
 */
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

public final class PopMainMenuBinding implements HasRootView {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static PopMainMenuBinding findIn(@NonNull View view) {
        // R.id.s is looked up only after R.id.p is found. Because id is updated before each
        // lookup, the exception reports whichever of the two was missing first; when both are
        // absent, only p is named.
        int id = R.id.p;
        TextView firstText = (TextView) ViewFinder.findDescendant(view, id);
        if (firstText != null) {
            id = R.id.s;
            TextView secondText = (TextView) ViewFinder.findDescendant(view, id);
            if (secondText != null) {
                // The root view is cast to LinearLayout, so a different root type throws
                // ClassCastException rather than the null-pointer failure below.
                return new PopMainMenuBinding((LinearLayout) view, firstText, secondText);
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public PopMainMenuBinding(@NonNull LinearLayout rootLayout, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static PopMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return PopMainMenuBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PopMainMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but attachToRoot false keeps the returned view as
        // the popup's own root for findIn. Attaching goes through addView, which needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.AaaAaa, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return PopMainMenuBinding.findIn(view);
    }
}
