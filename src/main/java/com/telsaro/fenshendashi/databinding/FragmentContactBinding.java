/*
 * Binds the contact layout, whose root is a ScrollView, to a content FrameLayout and four
 * TextViews held in final fields. inflate builds the tree from R.layout.fragment_contact and
 * passes it to findIn. findIn resolves each child by id before calling the constructor. The
 * getters at the end return these same fields under other names, so code that uses getRateButton
 * and code that uses firstText reach the same view.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class FragmentContactBinding implements HasRootView {
    @NonNull
    public final ScrollView rootScrollView;

    @NonNull
    public ScrollView getRootScrollView() {
        return this.rootScrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootScrollView;
    }

    @NonNull
    public static FragmentContactBinding findIn(@NonNull View view) {
        // The five lookups stop at the first miss, and id always names the view being searched.
        // For example, if the frame and the first two texts exist but contact_third_text does not,
        // the message ends with that name and the fourth lookup never runs. The root must be a
        // ScrollView for the final cast to succeed.
        int id = R.id.contact_content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewFinder.findDescendant(view, id);
        if (contentFrame != null) {
            id = R.id.contact_first_text;
            TextView firstText = (TextView) ViewFinder.findDescendant(view, id);
            if (firstText != null) {
                id = R.id.contact_second_text;
                TextView secondText = (TextView) ViewFinder.findDescendant(view, id);
                if (secondText != null) {
                    id = R.id.contact_third_text;
                    TextView thirdText = (TextView) ViewFinder.findDescendant(view, id);
                    if (thirdText != null) {
                        id = R.id.contact_fourth_text;
                        TextView fourthText = (TextView) ViewFinder.findDescendant(view, id);
                        if (fourthText != null) {
                            return new FragmentContactBinding((ScrollView) view, contentFrame, firstText, secondText, thirdText, fourthText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    public FragmentContactBinding(@NonNull ScrollView rootScrollView, @NonNull FrameLayout contentFrame, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.rootScrollView = rootScrollView;
        this.contentFrame = contentFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentContactBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout parameters, and attachToRoot stays false so
        // that the inflated ScrollView itself, not the parent, reaches findIn. When attachToParent
        // is true, parent must be non-null because addView is called on it.
        View view = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FragmentContactBinding.findIn(view);
    }

    // The Tools tab's four items and its ad container, by the names ToolsFragment uses
    @NonNull
    public TextView getRateButton() {
        // Alias of firstText, the contact_first_text view.
        return firstText;
    }

    @NonNull
    public TextView getPermissionButton() {
        // Alias of secondText, the contact_second_text view.
        return secondText;
    }

    @NonNull
    public TextView getCopyButton() {
        // Alias of thirdText, the contact_third_text view.
        return thirdText;
    }

    @NonNull
    public TextView getInfoButton() {
        // Alias of fourthText, the contact_fourth_text view.
        return fourthText;
    }

    @NonNull
    public FrameLayout getAdContainer() {
        // Alias of contentFrame, so the ad container is the contact_content_frame view itself.
        return contentFrame;
    }
}
