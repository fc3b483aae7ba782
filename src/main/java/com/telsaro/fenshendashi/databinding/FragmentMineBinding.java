/*
 * Binds the "mine" screen layout, whose root is a ScrollView, to a name text, an avatar image, an
 * action button and five value texts. inflate builds the tree from R.layout.fragment_mine, and
 * findIn looks up all eight children in sequence before calling the constructor. The fields are
 * final and set once, so each binding describes exactly one inflated tree.
 */
package com.telsaro.fenshendashi.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telsaro.fenshendashi.R;

import app.config.StringDecoder;

import app.views.HasRootView;
import app.views.ViewFinder;

public final class FragmentMineBinding implements HasRootView {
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
    public static FragmentMineBinding findIn(@NonNull View view) {
        // The eight lookups are nested, so each runs only after every earlier one has succeeded.
        // id holds the id currently being searched, so the thrown message names the first missing
        // view. For example, if mine_fourth_value_text is absent, the message ends with that
        // resource name and mine_fifth_value_text is never looked up.
        int id = R.id.mine_name_text;
        TextView nameText = (TextView) ViewFinder.findDescendant(view, id);
        if (nameText != null) {
            id = R.id.mine_avatar_image;
            ImageView avatarImage = (ImageView) ViewFinder.findDescendant(view, id);
            if (avatarImage != null) {
                id = R.id.mine_action_button;
                Button actionButton = (Button) ViewFinder.findDescendant(view, id);
                if (actionButton != null) {
                    id = R.id.mine_first_value_text;
                    TextView firstValueText = (TextView) ViewFinder.findDescendant(view, id);
                    if (firstValueText != null) {
                        id = R.id.mine_second_value_text;
                        TextView secondValueText = (TextView) ViewFinder.findDescendant(view, id);
                        if (secondValueText != null) {
                            id = R.id.mine_third_value_text;
                            TextView thirdValueText = (TextView) ViewFinder.findDescendant(view, id);
                            if (thirdValueText != null) {
                                id = R.id.mine_fourth_value_text;
                                TextView fourthValueText = (TextView) ViewFinder.findDescendant(view, id);
                                if (fourthValueText != null) {
                                    id = R.id.mine_fifth_value_text;
                                    TextView fifthValueText = (TextView) ViewFinder.findDescendant(view, id);
                                    if (fifthValueText != null) {
                                        // The five value texts share one type, so swapping two
                                        // arguments here would still compile but bind the wrong
                                        // views. The order must match the constructor's
                                        // parameters: first through fifth, after the name, avatar
                                        // and button. The root must be a ScrollView for the cast.
                                        return new FragmentMineBinding((ScrollView) view, nameText, avatarImage, actionButton, firstValueText, secondValueText, thirdValueText, fourthValueText, fifthValueText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(StringDecoder.decrypt("", "").concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView firstValueText;

    @NonNull
    public final TextView secondValueText;

    @NonNull
    public final TextView thirdValueText;

    @NonNull
    public final TextView fourthValueText;

    @NonNull
    public final TextView fifthValueText;

    /**
     * The constructor stores its arguments as given and does no checks, so when it is called
     * directly rather than through findIn, the caller must supply views from the same tree.
     */
    public FragmentMineBinding(@NonNull ScrollView rootScrollView, @NonNull TextView nameText, @NonNull ImageView avatarImage, @NonNull Button actionButton, @NonNull TextView firstValueText, @NonNull TextView secondValueText, @NonNull TextView thirdValueText, @NonNull TextView fourthValueText, @NonNull TextView fifthValueText) {
        this.rootScrollView = rootScrollView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
        this.thirdValueText = thirdValueText;
        this.fourthValueText = fourthValueText;
        this.fifthValueText = fifthValueText;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentMineBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps the inflated ScrollView as the return value
        // while still applying the parent's layout parameters. A true attachToParent calls addView
        // on parent, so parent must not be null in that case.
        View view = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return FragmentMineBinding.findIn(view);
    }
}
