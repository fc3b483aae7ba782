/*
 * Binds the views of the activity_app_lock layout: a title, a lock icon, nineteen labelled text
 * views, a toolbar, a footer and an action text. inflate builds the tree with attachToRoot false,
 * optionally adds it to the parent, then calls bind. bind resolves each view by id in a fixed
 * order and throws a NullPointerException built by missingView at the first id that is absent,
 * before it casts the root to LinearLayout. getPromptText differs from the other members: it looks
 * up its view on every call instead of keeping it in a field, so bind never checks for it.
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
 * View binding for the activity_app_lock layout.
 */
public final class ActivityAppLockBinding implements HasRootView {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot and getRootLayout both return it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final TextView label1Text;

    @NonNull
    public final TextView label2Text;

    @NonNull
    public final TextView label3Text;

    @NonNull
    public final TextView label4Text;

    @NonNull
    public final TextView label5Text;

    @NonNull
    public final TextView label6Text;

    @NonNull
    public final TextView label7Text;

    @NonNull
    public final TextView label8Text;

    @NonNull
    public final TextView label9Text;

    @NonNull
    public final TextView label10Text;

    /**
     * Bound to the view with id key_clear, not to an id named after this field.
     */
    @NonNull
    public final TextView label11Text;

    /**
     * Bound to the view with id key_delete.
     */
    @NonNull
    public final TextView label12Text;

    /**
     * Bound to the view with id key_confirm.
     */
    @NonNull
    public final TextView label13Text;

    @NonNull
    public final TextView label14Text;

    @NonNull
    public final TextView label15Text;

    @NonNull
    public final TextView label16Text;

    @NonNull
    public final TextView label17Text;

    @NonNull
    public final TextView label18Text;

    @NonNull
    public final TextView label19Text;

    /**
     * The same object that getHeaderBar returns.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params; attaching happens in the
        // next step if requested.
        View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes 25 positional arguments, most of them TextView, so swapping two labels in a call still
     * compiles; bind must pass them in exactly this declared order.
     */
    public ActivityAppLockBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull ImageView lockIcon,
            @NonNull TextView label1Text,
            @NonNull TextView label2Text,
            @NonNull TextView label3Text,
            @NonNull TextView label4Text,
            @NonNull TextView label5Text,
            @NonNull TextView label6Text,
            @NonNull TextView label7Text,
            @NonNull TextView label8Text,
            @NonNull TextView label9Text,
            @NonNull TextView label10Text,
            @NonNull TextView label11Text,
            @NonNull TextView label12Text,
            @NonNull TextView label13Text,
            @NonNull TextView label14Text,
            @NonNull TextView label15Text,
            @NonNull TextView label16Text,
            @NonNull TextView label17Text,
            @NonNull TextView label18Text,
            @NonNull TextView label19Text,
            @NonNull Toolbar toolbar,
            @NonNull TextView footerText,
            @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.lockIcon = lockIcon;
        this.label1Text = label1Text;
        this.label2Text = label2Text;
        this.label3Text = label3Text;
        this.label4Text = label4Text;
        this.label5Text = label5Text;
        this.label6Text = label6Text;
        this.label7Text = label7Text;
        this.label8Text = label8Text;
        this.label9Text = label9Text;
        this.label10Text = label10Text;
        this.label11Text = label11Text;
        this.label12Text = label12Text;
        this.label13Text = label13Text;
        this.label14Text = label14Text;
        this.label15Text = label15Text;
        this.label16Text = label16Text;
        this.label17Text = label17Text;
        this.label18Text = label18Text;
        this.label19Text = label19Text;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    @NonNull
    public static ActivityAppLockBinding bind(@NonNull View rootView) {
        // Every lookup reuses id, so missingView names whichever id was tried last; with several
        // views missing, only the first in this order is reported.
        int id;
        id = R.id.appLockTitleText;
        TextView titleText = ViewFinder.findDescendant(rootView, id);
        if (titleText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.lockIcon;
        ImageView lockIcon = ViewFinder.findDescendant(rootView, id);
        if (lockIcon == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label1Text;
        TextView label1Text = ViewFinder.findDescendant(rootView, id);
        if (label1Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label2Text;
        TextView label2Text = ViewFinder.findDescendant(rootView, id);
        if (label2Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label3Text;
        TextView label3Text = ViewFinder.findDescendant(rootView, id);
        if (label3Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label4Text;
        TextView label4Text = ViewFinder.findDescendant(rootView, id);
        if (label4Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label5Text;
        TextView label5Text = ViewFinder.findDescendant(rootView, id);
        if (label5Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label6Text;
        TextView label6Text = ViewFinder.findDescendant(rootView, id);
        if (label6Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label7Text;
        TextView label7Text = ViewFinder.findDescendant(rootView, id);
        if (label7Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label8Text;
        TextView label8Text = ViewFinder.findDescendant(rootView, id);
        if (label8Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label9Text;
        TextView label9Text = ViewFinder.findDescendant(rootView, id);
        if (label9Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label10Text;
        TextView label10Text = ViewFinder.findDescendant(rootView, id);
        if (label10Text == null) {
            throw missingView(rootView, id);
        }
        // Numbering of the label locals stops matching the ids here: labels 11 to 13 come from
        // key_clear, key_delete and key_confirm.
        id = R.id.key_clear;
        TextView label11Text = ViewFinder.findDescendant(rootView, id);
        if (label11Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.key_delete;
        TextView label12Text = ViewFinder.findDescendant(rootView, id);
        if (label12Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.key_confirm;
        TextView label13Text = ViewFinder.findDescendant(rootView, id);
        if (label13Text == null) {
            throw missingView(rootView, id);
        }
        // From label 14 on, the ids again match the field names.
        id = R.id.label14Text;
        TextView label14Text = ViewFinder.findDescendant(rootView, id);
        if (label14Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label15Text;
        TextView label15Text = ViewFinder.findDescendant(rootView, id);
        if (label15Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label16Text;
        TextView label16Text = ViewFinder.findDescendant(rootView, id);
        if (label16Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label17Text;
        TextView label17Text = ViewFinder.findDescendant(rootView, id);
        if (label17Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label18Text;
        TextView label18Text = ViewFinder.findDescendant(rootView, id);
        if (label18Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.label19Text;
        TextView label19Text = ViewFinder.findDescendant(rootView, id);
        if (label19Text == null) {
            throw missingView(rootView, id);
        }
        id = R.id.appLockToolbar;
        Toolbar toolbar = ViewFinder.findDescendant(rootView, id);
        if (toolbar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.appLockFooterText;
        TextView footerText = ViewFinder.findDescendant(rootView, id);
        if (footerText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.actionText;
        TextView actionText = ViewFinder.findDescendant(rootView, id);
        if (actionText == null) {
            throw missingView(rootView, id);
        }

        // The cast is done only after all 24 child lookups pass, so a root that is not a
        // LinearLayout surfaces here as ClassCastException.
        return new ActivityAppLockBinding((LinearLayout) rootView, titleText, lockIcon, label1Text,
                label2Text, label3Text, label4Text, label5Text, label6Text, label7Text, label8Text,
                label9Text, label10Text, label11Text, label12Text, label13Text, label14Text,
                label15Text, label16Text, label17Text, label18Text, label19Text, toolbar, footerText,
                actionText);
    }

    // The prompt above the keypad and the bar that holds it (hidden when the lock verifies at start)
    @NonNull
    public TextView getPromptText() {
        // Searches from rootLayout anew on each call and stores nothing, so the result reflects
        // the tree as it is when called.
        return ViewFinder.findDescendant(rootLayout, R.id.appLockPromptText);
    }

    @NonNull
    public Toolbar getHeaderBar() {
        // Another accessor for the toolbar field; both return the same Toolbar.
        return toolbar;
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
        // Turns the numeric id into its full package:type/entry resource name for the message.
        resourceName = rootView.getResources().getResourceName(viewId);
        // The resource name is appended to the string returned by StringDecoder.decrypt to form
        // the message.
        return new NullPointerException(StringDecoder.decrypt("", "").concat(resourceName));
    }

}
