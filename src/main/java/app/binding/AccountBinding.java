package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.mellalin.client.R;
import com.google.android.material.imageview.ShapeableImageView;

/** Views of the client account screen (fragment_account); getRoot returns the ScrollView. */
public final class AccountBinding implements ViewBinding {
    public final ScrollView rootView;
    public final FrameLayout accountHeaderContainer;
    public final ShapeableImageView accountProfileImage;
    public final TextView accountProfileHeader;
    public final TextView accountProfileName;
    public final TextView accountWorkoutsCompleted;
    public final FrameLayout accountYourCoachSectionContainer;
    public final ImageView accountCoachImage;
    public final TextView accountCoachName;
    public final TextView accountProfileSectionTitle;
    public final LinearLayout accountProfileSectionContainer;
    public final TextView accountBooksRow;
    public final TextView accountPartnerRow;
    public final TextView accountPremiumRow;
    public final TextView accountPartnerOfferRow;
    public final TextView accountPartnerAppRow;
    public final TextView accountPartnerDealRow;
    public final TextView accountGuidesRow;
    public final TextView accountFaqRow;
    public final TextView accountWearableButton;
    public final TextView accountBillingSectionHeader;
    public final LinearLayout accountBillingSectionContainer;
    public final TextView accountSubscriptionsRow;
    public final TextView accountPaymentsRow;
    public final LinearLayout accountAccountSectionContainer;
    public final TextView accountEditProfileRow;
    public final TextView accountAppSettingsRow;
    public final LinearLayout accountSupportSectionContainer;
    public final TextView accountHelpRow;
    public final TextView accountFeedbackRow;
    public final TextView accountPrivacyRow;
    public final AccountRowBinding accountTermsRow;
    public final TextView accountVersion;

    private AccountBinding(ScrollView rootView, View v) {
        this.rootView = rootView;
        this.accountHeaderContainer = (FrameLayout) find(v, R.id.accountHeaderContainer);
        this.accountProfileImage = (ShapeableImageView) find(v, R.id.accountProfileImage);
        this.accountProfileHeader = (TextView) find(v, R.id.accountProfileHeader);
        this.accountProfileName = (TextView) find(v, R.id.accountProfileName);
        this.accountWorkoutsCompleted = (TextView) find(v, R.id.accountWorkoutsCompleted);
        this.accountYourCoachSectionContainer = (FrameLayout) find(v, R.id.accountYourCoachSectionContainer);
        this.accountCoachImage = (ImageView) find(v, R.id.accountCoachImage);
        this.accountCoachName = (TextView) find(v, R.id.accountCoachName);
        this.accountProfileSectionTitle = (TextView) find(v, R.id.accountProfileSectionTitle);
        this.accountProfileSectionContainer = (LinearLayout) find(v, R.id.accountProfileSectionContainer);
        this.accountBooksRow = (TextView) find(v, R.id.accountBooksRow);
        this.accountPartnerRow = (TextView) find(v, R.id.accountPartnerRow);
        this.accountPremiumRow = (TextView) find(v, R.id.accountPremiumRow);
        this.accountPartnerOfferRow = (TextView) find(v, R.id.accountPartnerOfferRow);
        this.accountPartnerAppRow = (TextView) find(v, R.id.accountPartnerAppRow);
        this.accountPartnerDealRow = (TextView) find(v, R.id.accountPartnerDealRow);
        this.accountGuidesRow = (TextView) find(v, R.id.accountGuidesRow);
        this.accountFaqRow = (TextView) find(v, R.id.accountFaqRow);
        this.accountWearableButton = (TextView) find(v, R.id.accountWearableButton);
        this.accountBillingSectionHeader = (TextView) find(v, R.id.accountBillingSectionHeader);
        this.accountBillingSectionContainer = (LinearLayout) find(v, R.id.accountBillingSectionContainer);
        this.accountSubscriptionsRow = (TextView) find(v, R.id.accountSubscriptionsRow);
        this.accountPaymentsRow = (TextView) find(v, R.id.accountPaymentsRow);
        this.accountAccountSectionContainer = (LinearLayout) find(v, R.id.accountAccountSectionContainer);
        this.accountEditProfileRow = (TextView) find(v, R.id.accountEditProfileRow);
        this.accountAppSettingsRow = (TextView) find(v, R.id.accountAppSettingsRow);
        this.accountSupportSectionContainer = (LinearLayout) find(v, R.id.accountSupportSectionContainer);
        this.accountHelpRow = (TextView) find(v, R.id.accountHelpRow);
        this.accountFeedbackRow = (TextView) find(v, R.id.accountFeedbackRow);
        this.accountPrivacyRow = (TextView) find(v, R.id.accountPrivacyRow);
        this.accountTermsRow = AccountRowBinding.bind(find(v, R.id.accountTermsRow));
        this.accountVersion = (TextView) find(v, R.id.accountVersion);
    }

    private static View find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AccountBinding((ScrollView) root, root);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
