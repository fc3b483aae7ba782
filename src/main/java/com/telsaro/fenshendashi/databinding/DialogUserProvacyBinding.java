/*
 * Wraps one inflated dialog layout whose root is a LinearLayout, and exposes two buttons and a
 * message text as final fields. Both inflate overloads build the view tree from R.layout.AaAaAa
 * and hand it to findIn. findIn looks up each child by id and then calls the constructor, and it
 * can also be called directly on a root that is already inflated. The fields are set once, so a
 * binding stays tied to a single view tree.
 */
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

public final class DialogUserProvacyBinding implements HasRootView {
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
    public static DialogUserProvacyBinding findIn(@NonNull View view) {
        // The lookups run in the order O, P, Q, and id is reassigned before each one. On failure,
        // id therefore still holds the id that was not found: if O and P resolve but Q does not,
        // the exception message ends with the resource name of Q.
        int id = R.id.O;
        Button firstButton = (Button) ViewFinder.findDescendant(view, id);
        if (firstButton != null) {
            id = R.id.P;
            Button secondButton = (Button) ViewFinder.findDescendant(view, id);
            if (secondButton != null) {
                id = R.id.Q;
                TextView messageText = (TextView) ViewFinder.findDescendant(view, id);
                if (messageText != null) {
                    // The root is cast to LinearLayout, so a root view of any other type throws
                    // ClassCastException here.
                    return new DialogUserProvacyBinding((LinearLayout) view, firstButton, secondButton, messageText);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView messageText;

    public DialogUserProvacyBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.messageText = messageText;
    }

    @NonNull
    public static DialogUserProvacyBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogUserProvacyBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserProvacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout
        // parameters while still returning the inflated root, which findIn needs. Attaching, when
        // asked for, is done by addView, so attachToParent true requires a non-null parent.
        View view = inflater.inflate(R.layout.AaAaAa, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return DialogUserProvacyBinding.findIn(view);
    }
}
