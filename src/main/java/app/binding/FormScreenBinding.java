/*
 * Keeps direct references to the thirty-two views of one form screen, so callers can reach them
 * without lookups. The constructor copies each argument, by position, into the final field at the
 * same place in the list. getRoot returns the FrameLayout given first, which is the view the
 * ViewBinding contract exposes as the screen's outermost one. Nothing is looked up, checked or
 * changed after construction, so the object is a fixed record of whatever views the caller
 * supplied.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.mellalin.client.ui.widgets.TCPrimaryButton;
import co.mellalin.client.ui.widgets.TCSecondaryButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FormScreenBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView list;
    public final TCSecondaryButton secondaryButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button confirmButton;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final TextView captionText;
    public final MaterialButton actionButton;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputField;
    public final TextView errorText;
    public final ImageView clearButton;
    public final TextInputEditText secretInput;
    public final TextView secretText;
    public final ImageView secretIcon;
    public final ConstraintLayout container;
    public final TextView infoText;
    public final TextInputEditText primaryInput;
    public final TextView hintText;
    public final ImageView hintIcon;
    public final TextInputEditText phoneInput;
    public final TextView phoneText;
    public final ImageView phoneIcon;
    public final LinearLayout actionRow;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextView headerText;
    public final ImageView headerIcon;
    public final TCPrimaryButton primaryButton;
    public final MaterialButton footerButton;

    /**
     * Arguments reach fields purely by order. Many share a type (nine TextViews, seven ImageViews,
     * six TextInputEditTexts, two MaterialButtons), so swapping two of the same type still
     * compiles but binds the wrong widget. For example, passing textView5 in the place of
     * textView4 would store that view in errorText instead of secretText. No argument is checked
     * for null: a null is stored and fails only when a caller uses that field.
     */
    public FormScreenBinding(FrameLayout frameLayout, RecyclerView recyclerView,
            TCSecondaryButton tcSecondaryButton, TextView textView,
            TextView textView2, Button button, ImageView imageView,
            ImageView imageView2, TextView textView3,
            MaterialButton materialButton, TextInputLayout textInputLayout,
            TextInputEditText textInputEditText, TextView textView4,
            ImageView imageView3, TextInputEditText textInputEditText2,
            TextView textView5, ImageView imageView4,
            ConstraintLayout constraintLayout,
            TextView textView6, TextInputEditText textInputEditText3,
            TextView textView7, ImageView imageView5,
            TextInputEditText textInputEditText4, TextView textView8,
            ImageView imageView6, LinearLayout linearLayout,
            TextInputEditText textInputEditText5, TextInputEditText textInputEditText6,
            TextView textView9, ImageView imageView7,
            TCPrimaryButton tcPrimaryButton, MaterialButton materialButton2) {
        this.root = frameLayout;
        this.list = recyclerView;
        this.secondaryButton = tcSecondaryButton;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.confirmButton = button;
        this.iconImage = imageView;
        this.badgeImage = imageView2;
        this.captionText = textView3;
        this.actionButton = materialButton;
        this.inputLayout = textInputLayout;
        this.inputField = textInputEditText;
        this.errorText = textView4;
        this.clearButton = imageView3;
        this.secretInput = textInputEditText2;
        this.secretText = textView5;
        this.secretIcon = imageView4;
        // The only ConstraintLayout here; it is stored like the other views and is not the root,
        // which stays the FrameLayout.
        this.container = constraintLayout;
        this.infoText = textView6;
        this.primaryInput = textInputEditText3;
        this.hintText = textView7;
        this.hintIcon = imageView5;
        this.phoneInput = textInputEditText4;
        this.phoneText = textView8;
        this.phoneIcon = imageView6;
        this.actionRow = linearLayout;
        this.firstNameInput = textInputEditText5;
        this.lastNameInput = textInputEditText6;
        this.headerText = textView9;
        this.headerIcon = imageView7;
        this.primaryButton = tcPrimaryButton;
        this.footerButton = materialButton2;
    }

    /**
     * Returns the FrameLayout field, never container, so code that attaches this screen must add
     * this view rather than container.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
