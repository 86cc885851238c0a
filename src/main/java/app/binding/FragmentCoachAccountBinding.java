/*
 * Inflates the coach account layout and binds its views in the private constructor, so inflate is
 * the only way to build it. Some views are wrapped in their own bindings: ProfileBinding,
 * AccountRowBinding, AccountSwitchBinding and CustomViewBinding. Several fields are aliases, not
 * separate views. Three pairs of fields hold one object each, and the switch-account view backs
 * two fields, so a change made through either name shows in both places.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

/**
 * Binding of fragment_coach_account, the coach's account: the header with the coach's photo, name and
 * client count, the account and support rows, the switch to the client account, the version, and the
 * loading view.
 */
public final class FragmentCoachAccountBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View coachAccountContainer;
    public final View accountHeaderContainer;
    public final ProfileBinding coachProfileThumbnail;
    public final ProfileBinding accountProfileHeader;
    public final View editProfilePicture;
    public final TextView accountProfileName;
    public final TextView accountClientCount;
    public final TextView accountAccountSectionTitle;
    public final LinearLayout accountAccountSectionContainer;
    public final AccountRowBinding accountProfileRow;
    public final TextView accountAppSettingsRow;
    public final TextView accountLogoutRow;
    public final TextView accountSupportHeader;
    public final LinearLayout accountSupportSectionContainer;
    public final TextView accountHelpRow;
    public final TextView accountFeedbackRow;
    public final TextView accountPrivacyRow;
    public final TextView accountTermsRow;
    public final TextView accountSystemInfoButton;
    public final View accountClientsRow;
    public final AccountSwitchBinding viewSwitchAccountCoach;
    public final TextView accountVersion;
    public final CustomViewBinding loadingContainer;

    private FragmentCoachAccountBinding(ConstraintLayout root) {
        this.root = root;
        this.coachAccountContainer = root.findViewById(R.id.coachAccountContainer);
        this.accountHeaderContainer = root.findViewById(R.id.accountHeaderContainer);
        this.coachProfileThumbnail = ProfileBinding.bindInitials(root.findViewById(R.id.coachProfileThumbnail));
        // accountProfileHeader is the same ProfileBinding object as coachProfileThumbnail, not a
        // second lookup, so both names reach the one thumbnail.
        this.accountProfileHeader = this.coachProfileThumbnail;
        this.editProfilePicture = root.findViewById(R.id.editProfilePicture);
        this.accountProfileName = root.findViewById(R.id.accountProfileName);
        this.accountClientCount = root.findViewById(R.id.accountClientCount);
        // The header's name and count, on the organization's colour: the fragment's setUp gives these two its text
        // colour, as the client's account does its header's name and count.
        this.accountAccountSectionTitle = this.accountProfileName;
        this.accountAccountSectionContainer = root.findViewById(R.id.accountAccountSectionContainer);
        // accountProfileRow wraps the view with id accountNotificationsButton; the field's name
        // and the id differ, so look for that id when changing this row in the layout.
        this.accountProfileRow = new AccountRowBinding(root.findViewById(R.id.accountNotificationsButton));
        this.accountAppSettingsRow = root.findViewById(R.id.accountAppSettingsButton);
        this.accountLogoutRow = root.findViewById(R.id.logoutButton);
        // This is the same TextView as accountClientCount, so any text or colour set on
        // accountSupportHeader lands on the client count.
        this.accountSupportHeader = this.accountClientCount;
        this.accountSupportSectionContainer = root.findViewById(R.id.accountSupportSectionContainer);
        this.accountHelpRow = root.findViewById(R.id.accountHelpButton);
        this.accountFeedbackRow = root.findViewById(R.id.submitFeedbackButton);
        this.accountPrivacyRow = root.findViewById(R.id.accountPrivacyButton);
        this.accountTermsRow = root.findViewById(R.id.accountTermsAndConditionButton);
        this.accountSystemInfoButton = root.findViewById(R.id.accountSystemInfoButton);
        // Looked up once and used twice. viewSwitchAccountCoach wraps it in AccountSwitchBinding
        // and accountClientsRow keeps it as a plain View, so a listener set on accountClientsRow
        // is set on the switch-account view.
        View switchAccount = root.findViewById(R.id.viewSwitchAccountCoach);
        this.viewSwitchAccountCoach = AccountSwitchBinding.bind(switchAccount);
        this.accountClientsRow = switchAccount;
        this.accountVersion = root.findViewById(R.id.accountVersion);
        this.loadingContainer = CustomViewBinding.bindLoading(root.findViewById(R.id.loadingContainer));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static FragmentCoachAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand when asked, so parent must be non-null in that
        // case; the layout's root must be a ConstraintLayout for the cast below.
        View root = inflater.inflate(R.layout.fragment_coach_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCoachAccountBinding((ConstraintLayout) root);
    }
}
