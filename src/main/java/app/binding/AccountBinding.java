/*
 * Gives the account screen's code a typed, ready reference to each of its views through public
 * final fields, all set once in the constructor and never reassigned. Nothing is looked up or
 * checked here: whatever views the caller passes, in parameter order, are exactly what the fields
 * hold. The switch-account control is held as its own nested binding, so its inner views are
 * reached through it rather than listed here.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCSecondaryButton;
import com.google.android.material.imageview.ShapeableImageView;

/** Views of the client account screen (fragment_account), as AccountBindingInflater binds them; getRoot returns the ScrollView. */
public final class AccountBinding implements ViewBinding {
    public final ScrollView rootView;
    /**
     * Final fields fix the references after construction, though each view itself stays mutable,
     * so text and visibility can still change.
     */
    public final LinearLayout accountAccountSectionContainer;
    public final LinearLayout accountBillingSectionContainer;
    public final TextView accountBillingSectionHeader;
    public final TextView accountCoachButton;
    /**
     * A plain ImageView, while the profile thumbnail below is a ShapeableImageView, which Material
     * styling can clip to a shape.
     */
    public final ImageView accountCoachProfilePic;
    public final TextView accountDocumentsButton;
    public final TextView accountEquipmentButton;
    public final TextView accountGoalsButton;
    public final FrameLayout accountHeaderContainer;
    public final TextView accountHelpButton;
    public final TextView accountMetricsButton;
    public final TextView accountNotificationsButton;
    public final TextView accountNutritionButton;
    public final TextView accountPaymentsButton;
    public final TextView accountPrivacyButton;
    /**
     * A ConstraintLayout, unlike the LinearLayout and FrameLayout containers around it, so callers
     * must not cast it to either.
     */
    public final ConstraintLayout accountProfile;
    public final TextView accountProfileName;
    public final LinearLayout accountProfileSectionContainer;
    public final ShapeableImageView accountProfileThumbnail;
    public final TextView accountProfileWorkoutCount;
    public final TextView accountProgressButton;
    public final TextView accountSubscriptionsButton;
    public final LinearLayout accountSupportSectionContainer;
    public final TextView accountSystemInfoButton;
    public final TextView accountTermsAndConditionButton;
    public final TextView accountWearableButton;
    /**
     * FrameLayout, like accountHeaderContainer, where the other section containers are
     * LinearLayouts.
     */
    public final FrameLayout accountYourCoachSectionContainer;
    public final TextView debugInfoTextView;
    /**
     * These two are TCSecondaryButton, a custom widget, unlike the TextView rows, so their API
     * comes from that class.
     */
    public final TCSecondaryButton logoutButton;
    public final TCSecondaryButton submitFeedbackButton;
    /**
     * A nested binding, not a view: its own root and inner views hang off this field.
     */
    public final AccountSwitchBinding viewSwitchAccountClient;

    /**
     * Parameters follow the field order one for one; many neighbors share the TextView type, so
     * swapping two compiles and silently wires the wrong view.
     */
    public AccountBinding(ScrollView rootView, LinearLayout accountAccountSectionContainer,
            LinearLayout accountBillingSectionContainer, TextView accountBillingSectionHeader,
            TextView accountCoachButton, ImageView accountCoachProfilePic, TextView accountDocumentsButton,
            TextView accountEquipmentButton, TextView accountGoalsButton, FrameLayout accountHeaderContainer,
            TextView accountHelpButton, TextView accountMetricsButton, TextView accountNotificationsButton,
            TextView accountNutritionButton, TextView accountPaymentsButton, TextView accountPrivacyButton,
            ConstraintLayout accountProfile, TextView accountProfileName,
            LinearLayout accountProfileSectionContainer, ShapeableImageView accountProfileThumbnail,
            TextView accountProfileWorkoutCount, TextView accountProgressButton,
            TextView accountSubscriptionsButton, LinearLayout accountSupportSectionContainer,
            TextView accountSystemInfoButton, TextView accountTermsAndConditionButton,
            TextView accountWearableButton, FrameLayout accountYourCoachSectionContainer,
            TextView debugInfoTextView, TCSecondaryButton logoutButton, TCSecondaryButton submitFeedbackButton,
            AccountSwitchBinding viewSwitchAccountClient) {
        // Plain assignments with no null checks, so the caller must pass views already found in
        // the inflated layout.
        this.rootView = rootView;
        this.accountAccountSectionContainer = accountAccountSectionContainer;
        this.accountBillingSectionContainer = accountBillingSectionContainer;
        this.accountBillingSectionHeader = accountBillingSectionHeader;
        this.accountCoachButton = accountCoachButton;
        this.accountCoachProfilePic = accountCoachProfilePic;
        this.accountDocumentsButton = accountDocumentsButton;
        this.accountEquipmentButton = accountEquipmentButton;
        this.accountGoalsButton = accountGoalsButton;
        this.accountHeaderContainer = accountHeaderContainer;
        this.accountHelpButton = accountHelpButton;
        this.accountMetricsButton = accountMetricsButton;
        this.accountNotificationsButton = accountNotificationsButton;
        this.accountNutritionButton = accountNutritionButton;
        this.accountPaymentsButton = accountPaymentsButton;
        this.accountPrivacyButton = accountPrivacyButton;
        this.accountProfile = accountProfile;
        this.accountProfileName = accountProfileName;
        this.accountProfileSectionContainer = accountProfileSectionContainer;
        this.accountProfileThumbnail = accountProfileThumbnail;
        this.accountProfileWorkoutCount = accountProfileWorkoutCount;
        this.accountProgressButton = accountProgressButton;
        this.accountSubscriptionsButton = accountSubscriptionsButton;
        this.accountSupportSectionContainer = accountSupportSectionContainer;
        this.accountSystemInfoButton = accountSystemInfoButton;
        this.accountTermsAndConditionButton = accountTermsAndConditionButton;
        this.accountWearableButton = accountWearableButton;
        this.accountYourCoachSectionContainer = accountYourCoachSectionContainer;
        this.debugInfoTextView = debugInfoTextView;
        this.logoutButton = logoutButton;
        this.submitFeedbackButton = submitFeedbackButton;
        this.viewSwitchAccountClient = viewSwitchAccountClient;
    }

    /**
     * Narrows ViewBinding's View return to ScrollView, a covariant override Java permits, so
     * callers get scroll methods without a cast.
     */
    @Override
    public ScrollView getRoot() {
        // The same reference the constructor received, with no copy or lookup.
        return rootView;
    }
}
