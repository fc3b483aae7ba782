/*
 * Binds the main layout, whose root is a LinearLayout, to a RecyclerView, two ImageViews, a
 * FrameLayout and a bottom LinearLayout. inflate creates the tree from R.layout.fragment_main, and
 * findIn resolves the five children by id and stores them through the constructor. A binding is
 * built only when every child is found, so callers can use any field without a null check.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class FragmentMainBinding implements HasRootView {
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
    public static FragmentMainBinding findIn(@NonNull View view) {
        // The ids are checked in a fixed order: recycler view, first image, second image, content
        // frame, bottom layout. Each lookup runs only if the one before it succeeded. Because id
        // is updated before each search, the exception names the first missing view; a layout
        // without main_second_image reports that name even if later views are also absent.
        int id = R.id.main_recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findDescendant(view, id);
        if (recyclerView != null) {
            id = R.id.main_first_image;
            ImageView firstImage = (ImageView) ViewFinder.findDescendant(view, id);
            if (firstImage != null) {
                id = R.id.main_second_image;
                ImageView secondImage = (ImageView) ViewFinder.findDescendant(view, id);
                if (secondImage != null) {
                    id = R.id.main_content_frame;
                    FrameLayout contentFrame = (FrameLayout) ViewFinder.findDescendant(view, id);
                    if (contentFrame != null) {
                        id = R.id.main_bottom_layout;
                        LinearLayout bottomLayout = (LinearLayout) ViewFinder.findDescendant(view, id);
                        if (bottomLayout != null) {
                            // The root view and each child are cast to the expected widget types,
                            // so an id bound to a different widget class throws ClassCastException
                            // instead of the null-pointer failure.
                            return new FragmentMainBinding((LinearLayout) view, recyclerView, firstImage, secondImage, contentFrame, bottomLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout bottomLayout;

    public FragmentMainBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull FrameLayout contentFrame, @NonNull LinearLayout bottomLayout) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentFrame = contentFrame;
        this.bottomLayout = bottomLayout;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentMainBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new LinearLayout rather than parent,
        // while parent still supplies layout parameters. Attaching then happens through addView,
        // which needs parent to be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FragmentMainBinding.findIn(view);
    }
}
