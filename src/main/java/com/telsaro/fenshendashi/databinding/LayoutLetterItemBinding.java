/*
 * Binds a layout that consists of a single TextView, which serves as both the root and the content
 * view. inflate creates it from R.layout.layout_letter_item, and findIn wraps the given view
 * without any id lookup.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;

public final class LayoutLetterItemBinding implements HasRootView {
    @NonNull
    public final TextView rootText;

    @NonNull
    public TextView getRootText() {
        return this.rootText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootText;
    }

    @NonNull
    public static LayoutLetterItemBinding findIn(@NonNull View view) {
        // The only failure case is a null view. Because no id is searched, the exception message
        // has no resource name appended. A non-null view that is not a TextView fails the cast
        // below with ClassCastException instead.
        if (view == null) {
            throw new NullPointerException(StringDecoder.decrypt("", ""));
        }
        // The root view is itself the content text view.
        return new LayoutLetterItemBinding((TextView) view, (TextView) view);
    }

    @NonNull
    public final TextView contentText;

    /**
     * When built by findIn, rootText and contentText are the same object, so any change made
     * through one field is visible through the other. The constructor itself does not enforce
     * this.
     */
    public LayoutLetterItemBinding(@NonNull TextView rootText, @NonNull TextView contentText) {
        this.rootText = rootText;
        this.contentText = contentText;
    }

    @NonNull
    public static LayoutLetterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return LayoutLetterItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLetterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated TextView itself is returned and wrapped; a true
        // attachToParent calls addView and so requires a non-null parent.
        View view = inflater.inflate(R.layout.layout_letter_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return LayoutLetterItemBinding.findIn(view);
    }
}
