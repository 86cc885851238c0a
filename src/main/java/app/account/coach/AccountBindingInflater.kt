/*
 * Inflates the fragment_account layout and collects its views into an AccountBinding, or throws if
 * an expected id is absent. The single invoke method inflates the root and optionally adds it to
 * the given parent. It then runs a chain of findViewById lookups in a fixed order, each nested
 * inside the previous lookup's null check. A local missingId is updated before every lookup, so
 * when the chain collapses to null, the trailing elvis throws a NullPointerException that names
 * the first id not found. When every lookup succeeds, the found views and a nested
 * AccountSwitchBinding go positionally into the AccountBinding constructor.
 */
package app.account.coach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AccountBinding
import app.binding.AccountSwitchBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCSecondaryButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Implements the three-argument function type directly, in the same shape as a view-binding
 * inflate(inflater, parent, attachToParent) method. The object itself can therefore be handed to
 * any code that expects such a function. It holds no state, so it can be invoked any number of
 * times, and each call inflates a fresh view tree and returns a new binding for it.
 */
public object AccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding {
    /**
     * Precondition: when attachToParent is true, parent must be non-null, or the !! below throws
     * NullPointerException after the layout has already been inflated. When attachToParent is
     * false, a null parent is allowed, and the root then gets no parent-derived layout parameters.
     * The result is never null, because every failure path ends in an exception rather than a null
     * binding.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): AccountBinding {
        // Inflates with attachToRoot false even when attaching is requested. When
        // LayoutInflater.inflate attaches, it returns the parent rather than the inflated root,
        // and the code below needs the root itself for its lookups and for the ScrollView cast.
        // Passing parent here still lets the inflater build the root's LayoutParams from it, so
        // the manual addView keeps the layout attributes declared on the root element.
        val view = inflater.inflate(R.layout.fragment_account, parent, false)
        // The view is attached before any lookup runs. A later missing-id exception therefore
        // leaves the new view already added to parent, and a caller that catches the exception
        // cannot assume parent is unchanged.
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Declared without an initializer. Kotlin's definite-assignment rules accept this because
        // the first statement inside run assigns it before any read. It always holds the id of the
        // most recent lookup, which is the one that failed whenever the chain yields null. Only
        // the throwing fallback at the end reads it.
        var missingId: Int
        // run executes the lookup chain with the inflated root as receiver, so each bare
        // findViewById call searches that root and its descendants. The block's value is either
        // the finished AccountBinding or the null from whichever else branch was taken. The elvis
        // operator after the block turns that null into the exception.
        return view.run {
            // Each lookup is preceded by an assignment of its own id to missingId. The order of
            // this pair matters: if the assignment came after the findViewById call, or were
            // dropped, a failure would report the previous id instead of the one that is actually
            // absent.
            missingId = R.id.accountAccountSectionContainer
            // Lookups proceed in alphabetical order of their id names, starting here. Only the
            // first absent id in that order is ever reported. If several ids are absent, each run
            // reports just one, and the next appears only after the earlier one has been restored
            // in the layout.
            val accountAccountSectionContainer =
                    findViewById<LinearLayout>(R.id.accountAccountSectionContainer)
            // Every check follows the same pattern: a non-null result opens the next level, and a
            // null result falls to the matching else, which yields null. Example: if this first
            // lookup fails, missingId equals R.id.accountAccountSectionContainer, the outermost
            // else returns null, and the message names accountAccountSectionContainer.
            if (accountAccountSectionContainer != null) {
                missingId = R.id.accountAccountSectionHeader
                val accountAccountSectionHeader = findViewById<TextView>(R.id.accountAccountSectionHeader)
                if (accountAccountSectionHeader != null) {
                    missingId = R.id.accountBillingSectionContainer
                    val accountBillingSectionContainer =
                            findViewById<LinearLayout>(R.id.accountBillingSectionContainer)
                    if (accountBillingSectionContainer != null) {
                        missingId = R.id.accountBillingSectionHeader
                        val accountBillingSectionHeader =
                                findViewById<TextView>(R.id.accountBillingSectionHeader)
                        if (accountBillingSectionHeader != null) {
                            missingId = R.id.accountCoachButton
                            val accountCoachButton = findViewById<TextView>(R.id.accountCoachButton)
                            if (accountCoachButton != null) {
                                missingId = R.id.accountCoachButtonContainer
                                val accountCoachButtonContainer =
                                        findViewById<LinearLayout>(R.id.accountCoachButtonContainer)
                                if (accountCoachButtonContainer != null) {
                                    missingId = R.id.accountCoachProfilePic
                                    val accountCoachProfilePic =
                                            findViewById<ImageView>(R.id.accountCoachProfilePic)
                                    if (accountCoachProfilePic != null) {
                                        missingId = R.id.accountDocumentsButton
                                        val accountDocumentsButton =
                                                findViewById<TextView>(R.id.accountDocumentsButton)
                                        if (accountDocumentsButton != null) {
                                            missingId = R.id.accountEquipmentButton
                                            val accountEquipmentButton =
                                                    findViewById<TextView>(R.id.accountEquipmentButton)
                                            if (accountEquipmentButton != null) {
                                                missingId = R.id.accountGoalsButton
                                                val accountGoalsButton =
                                                        findViewById<TextView>(R.id.accountGoalsButton)
                                                if (accountGoalsButton != null) {
                                                    missingId = R.id.accountHeaderContainer
                                                    val accountHeaderContainer =
                                                            findViewById<FrameLayout>(R.id.accountHeaderContainer)
                                                    if (accountHeaderContainer != null) {
                                                        missingId = R.id.accountHelpButton
                                                        val accountHelpButton =
                                                                findViewById<TextView>(R.id.accountHelpButton)
                                                        if (accountHelpButton != null) {
                                                            missingId = R.id.accountMetricsButton
                                                            val accountMetricsButton =
                                                                    findViewById<TextView>(R.id.accountMetricsButton)
                                                            if (accountMetricsButton != null) {
                                                                missingId = R.id.accountNotificationsButton
                                                                val accountNotificationsButton =
                                                                        findViewById<TextView>(R.id.accountNotificationsButton)
                                                                if (accountNotificationsButton != null) {
                                                                    missingId = R.id.accountNutritionButton
                                                                    val accountNutritionButton =
                                                                            findViewById<TextView>(R.id.accountNutritionButton)
                                                                    if (accountNutritionButton != null) {
                                                                        missingId = R.id.accountPaymentsButton
                                                                        val accountPaymentsButton =
                                                                                findViewById<TextView>(R.id.accountPaymentsButton)
                                                                        if (accountPaymentsButton != null) {
                                                                            missingId = R.id.accountPrivacyButton
                                                                            val accountPrivacyButton =
                                                                                    findViewById<TextView>(R.id.accountPrivacyButton)
                                                                            if (accountPrivacyButton !=
                                                                                    null) {
                                                                                missingId = R.id.accountProfile
                                                                                val accountProfile =
                                                                                        findViewById<ConstraintLayout>(R.id.accountProfile)
                                                                                if (accountProfile != null) {
                                                                                    missingId = R.id.accountProfileName
                                                                                    val accountProfileName =
                                                                                            findViewById<TextView>(R.id.accountProfileName)
                                                                                    if (accountProfileName !=
                                                                                            null) {
                                                                                        missingId =
                                                                                                R.id.accountProfileSectionContainer
                                                                                        val accountProfileSectionContainer =
                                                                                                findViewById<LinearLayout>(R.id.accountProfileSectionContainer)
                                                                                        if (accountProfileSectionContainer !=
                                                                                                null) {
                                                                                            missingId =
                                                                                                    R.id.accountProfileSectionHeader
                                                                                            val accountProfileSectionHeader =
                                                                                                    findViewById<TextView>(R.id.accountProfileSectionHeader)
                                                                                            if (accountProfileSectionHeader !=
                                                                                                    null) {
                                                                                                missingId =
                                                                                                        R.id.accountProfileThumbnail
                                                                                                val accountProfileThumbnail =
                                                                                                        findViewById<ShapeableImageView>(R.id.accountProfileThumbnail)
                                                                                                if (accountProfileThumbnail !=
                                                                                                        null) {
                                                                                                    missingId =
                                                                                                            R.id.accountProfileWorkoutCount
                                                                                                    val accountProfileWorkoutCount =
                                                                                                            findViewById<TextView>(R.id.accountProfileWorkoutCount)
                                                                                                    if (accountProfileWorkoutCount !=
                                                                                                            null) {
                                                                                                        missingId =
                                                                                                                R.id.accountProgressButton
                                                                                                        val accountProgressButton =
                                                                                                                findViewById<TextView>(R.id.accountProgressButton)
                                                                                                        if (accountProgressButton !=
                                                                                                                null) {
                                                                                                            missingId =
                                                                                                                    R.id.accountSubscriptionsButton
                                                                                                            val accountSubscriptionsButton =
                                                                                                                    findViewById<TextView>(R.id.accountSubscriptionsButton)
                                                                                                            if (accountSubscriptionsButton !=
                                                                                                                    null) {
                                                                                                                missingId =
                                                                                                                        R.id.accountSupportSectionContainer
                                                                                                                val accountSupportSectionContainer =
                                                                                                                        findViewById<LinearLayout>(R.id.accountSupportSectionContainer)
                                                                                                                if (accountSupportSectionContainer !=
                                                                                                                        null) {
                                                                                                                    missingId =
                                                                                                                            R.id.accountSupportSectionHeader
                                                                                                                    val accountSupportSectionHeader =
                                                                                                                            findViewById<TextView>(R.id.accountSupportSectionHeader)
                                                                                                                    if (accountSupportSectionHeader !=
                                                                                                                            null) {
                                                                                                                        missingId =
                                                                                                                                R.id.accountSystemInfoButton
                                                                                                                        val accountSystemInfoButton =
                                                                                                                                findViewById<TextView>(R.id.accountSystemInfoButton)
                                                                                                                        if (accountSystemInfoButton !=
                                                                                                                                null) {
                                                                                                                            missingId =
                                                                                                                                    R.id.accountTermsAndConditionButton
                                                                                                                            val accountTermsAndConditionButton =
                                                                                                                                    findViewById<TextView>(R.id.accountTermsAndConditionButton)
                                                                                                                            if (accountTermsAndConditionButton !=
                                                                                                                                    null) {
                                                                                                                                missingId =
                                                                                                                                        R.id.accountWearableButton
                                                                                                                                val accountWearableButton =
                                                                                                                                        findViewById<TextView>(R.id.accountWearableButton)
                                                                                                                                if (accountWearableButton !=
                                                                                                                                        null) {
                                                                                                                                    missingId =
                                                                                                                                            R.id.accountYourCoachSectionContainer
                                                                                                                                    val accountYourCoachSectionContainer =
                                                                                                                                            findViewById<FrameLayout>(R.id.accountYourCoachSectionContainer)
                                                                                                                                    if (accountYourCoachSectionContainer !=
                                                                                                                                            null) {
                                                                                                                                        missingId =
                                                                                                                                                R.id.accountYourCoachSectionHeader
                                                                                                                                        val accountYourCoachSectionHeader =
                                                                                                                                                findViewById<TextView>(R.id.accountYourCoachSectionHeader)
                                                                                                                                        if (accountYourCoachSectionHeader !=
                                                                                                                                                null) {
                                                                                                                                            missingId =
                                                                                                                                                    R.id.debugInfoTextView
                                                                                                                                            val debugInfoTextView =
                                                                                                                                                    findViewById<TextView>(R.id.debugInfoTextView)
                                                                                                                                            if (debugInfoTextView !=
                                                                                                                                                    null) {
                                                                                                                                                missingId =
                                                                                                                                                        R.id.logoutButton
                                                                                                                                                val logoutButton =
                                                                                                                                                        findViewById<TCSecondaryButton>(R.id.logoutButton)
                                                                                                                                                if (logoutButton !=
                                                                                                                                                        null) {
                                                                                                                                                    missingId =
                                                                                                                                                            R.id.submitFeedbackButton
                                                                                                                                                    val submitFeedbackButton =
                                                                                                                                                            findViewById<TCSecondaryButton>(R.id.submitFeedbackButton)
                                                                                                                                                    if (submitFeedbackButton
                                                                                                                                                            !=
                                                                                                                                                            null) {
                                                                                                                                                        missingId =
                                                                                                                                                                R.id.submitFeedbackCard
                                                                                                                                                        val submitFeedbackCard =
                                                                                                                                                                findViewById<FrameLayout>(R.id.submitFeedbackCard)
                                                                                                                                                        if (submitFeedbackCard
                                                                                                                                                                !=
                                                                                                                                                                null) {
                                                                                                                                                            missingId =
                                                                                                                                                                    R.id.submitFeedbackDesc
                                                                                                                                                            val submitFeedbackDesc =
                                                                                                                                                                    findViewById<TextView>(R.id.submitFeedbackDesc)
                                                                                                                                                            if (submitFeedbackDesc
                                                                                                                                                                    !=
                                                                                                                                                                    null) {
                                                                                                                                                                missingId =
                                                                                                                                                                        R.id.submitFeedbackTitle
                                                                                                                                                                val submitFeedbackTitle =
                                                                                                                                                                        findViewById<TextView>(R.id.submitFeedbackTitle)
                                                                                                                                                                if (submitFeedbackTitle
                                                                                                                                                                        !=
                                                                                                                                                                        null) {
                                                                                                                                                                    missingId =
                                                                                                                                                                            R.id.viewSwitchAccountClient
                                                                                                                                                                    val viewSwitchAccountClient =
                                                                                                                                                                            findViewById<View>(R.id.viewSwitchAccountClient)
                                                                                                                                                                    // The last check is inverted relative to all the
                                                                                                                                                                    // others: a null result takes the first branch, and
                                                                                                                                                                    // the success path sits in the else, where the
                                                                                                                                                                    // binding is built.
                                                                                                                                                                    if (viewSwitchAccountClient ==
                                                                                                                                                                            null)
                                                                                                                                                                            {
                                                                                                                                                                        // On this path missingId holds
                                                                                                                                                                        // R.id.viewSwitchAccountClient, so the exception
                                                                                                                                                                        // names that id. The null on the following line
                                                                                                                                                                        // flows out of run and into the elvis.
                                                                                                                                                                        missingId =
                                                                                                                                                                                R.id.viewSwitchAccountClient
                                                                                                                                                                        null
                                                                                                                                                                    } else  {
                                                                                                                                                                        // The cast throws ClassCastException if the layout's
                                                                                                                                                                        // root element is not a ScrollView. The arguments
                                                                                                                                                                        // are positional, so their order must match the
                                                                                                                                                                        // AccountBinding constructor's parameter order.
                                                                                                                                                                        // Swapping two views of the same type, such as two
                                                                                                                                                                        // TextView buttons, would still compile but would
                                                                                                                                                                        // wire the wrong views. The switch-account view is
                                                                                                                                                                        // wrapped in its own AccountSwitchBinding rather
                                                                                                                                                                        // than passed as a raw View.
                                                                                                                                                                        AccountBinding(
                                                                                                                                                                            view as ScrollView,
                                                                                                                                                                            accountAccountSectionContainer,
                                                                                                                                                                            accountBillingSectionContainer,
                                                                                                                                                                            accountBillingSectionHeader,
                                                                                                                                                                            accountCoachButton,
                                                                                                                                                                            accountCoachProfilePic,
                                                                                                                                                                            accountDocumentsButton,
                                                                                                                                                                            accountEquipmentButton,
                                                                                                                                                                            accountGoalsButton,
                                                                                                                                                                            accountHeaderContainer,
                                                                                                                                                                            accountHelpButton,
                                                                                                                                                                            accountMetricsButton,
                                                                                                                                                                            accountNotificationsButton,
                                                                                                                                                                            accountNutritionButton,
                                                                                                                                                                            accountPaymentsButton,
                                                                                                                                                                            accountPrivacyButton,
                                                                                                                                                                            accountProfile,
                                                                                                                                                                            accountProfileName,
                                                                                                                                                                            accountProfileSectionContainer,
                                                                                                                                                                            accountProfileThumbnail,
                                                                                                                                                                            accountProfileWorkoutCount,
                                                                                                                                                                            accountProgressButton,
                                                                                                                                                                            accountSubscriptionsButton,
                                                                                                                                                                            accountSupportSectionContainer,
                                                                                                                                                                            accountSystemInfoButton,
                                                                                                                                                                            accountTermsAndConditionButton,
                                                                                                                                                                            accountWearableButton,
                                                                                                                                                                            accountYourCoachSectionContainer,
                                                                                                                                                                            debugInfoTextView,
                                                                                                                                                                            logoutButton,
                                                                                                                                                                            submitFeedbackButton,
                                                                                                                                                                            AccountSwitchBinding.bind(viewSwitchAccountClient),
                                                                                                                                                                        )
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                else  {

                                                                                                                                                                // Innermost of the ordinary else branches, reached
                                                                                                                                                                // when only submitFeedbackTitle is missing among the
                                                                                                                                                                // views checked so far. missingId is
                                                                                                                                                                // R.id.submitFeedbackTitle, and the
                                                                                                                                                                // viewSwitchAccountClient lookup never runs.
                                                                                                                                                                null
                                                                                                                                                                }
                                                                                                                                                            } else  {

                                                                                                                                                            // Reached when submitFeedbackDesc is absent. Because
                                                                                                                                                            // missingId was set to R.id.submitFeedbackDesc just
                                                                                                                                                            // before that lookup, the exception names
                                                                                                                                                            // submitFeedbackDesc.
                                                                                                                                                            null
                                                                                                                                                            }
                                                                                                                                                        } else  {

                                                                                                                                                        // A layout lacking submitFeedbackCard ends here with
                                                                                                                                                        // missingId = R.id.submitFeedbackCard. Only one
                                                                                                                                                        // branch runs at each level, so the nulls of the
                                                                                                                                                        // enclosing else branches are skipped.
                                                                                                                                                        null
                                                                                                                                                        }
                                                                                                                                                    } else  {

                                                                                                                                                    // submitFeedbackButton not found. This null passes
                                                                                                                                                    // outward unchanged through each enclosing if,
                                                                                                                                                    // becomes the value of run, and triggers the throw
                                                                                                                                                    // for R.id.submitFeedbackButton.
                                                                                                                                                    null
                                                                                                                                                    }
                                                                                                                                                } else  {

                                                                                                                                                // Example: without logoutButton the chain stops
                                                                                                                                                // here, and the message ends in id/logoutButton. The
                                                                                                                                                // submit-feedback lookups are never attempted.
                                                                                                                                                null
                                                                                                                                                }
                                                                                                                                            } else  {

                                                                                                                                            // Reached for an absent debugInfoTextView, after
                                                                                                                                            // every account-prefixed lookup has already
                                                                                                                                            // succeeded, since those ids sort before it.
                                                                                                                                            null
                                                                                                                                            }
                                                                                                                                        } else  {

                                                                                                                                        // accountYourCoachSectionHeader missing. The
                                                                                                                                        // container just before it was found, but the
                                                                                                                                        // message names the header because missingId was
                                                                                                                                        // reassigned before the header lookup.
                                                                                                                                        null
                                                                                                                                        }
                                                                                                                                    } else  {

                                                                                                                                    // Reached when accountYourCoachSectionContainer is
                                                                                                                                    // absent. missingId is
                                                                                                                                    // R.id.accountYourCoachSectionContainer, and the
                                                                                                                                    // header and later lookups are skipped.
                                                                                                                                    null
                                                                                                                                    }
                                                                                                                                } else  {

                                                                                                                                // A missing accountWearableButton lands here, and
                                                                                                                                // the exception text ends with
                                                                                                                                // id/accountWearableButton.
                                                                                                                                null
                                                                                                                                }
                                                                                                                            } else  {

                                                                                                                            // Reached when accountTermsAndConditionButton is not
                                                                                                                            // found. missingId holds that id, so the message
                                                                                                                            // reports it, not the system-info button found just
                                                                                                                            // before.
                                                                                                                            null
                                                                                                                            }
                                                                                                                        } else  {

                                                                                                                        // accountSystemInfoButton absent: the null here ends
                                                                                                                        // the chain and is reported as
                                                                                                                        // R.id.accountSystemInfoButton.
                                                                                                                        null
                                                                                                                        }
                                                                                                                    } else  {

                                                                                                                    // Reached when the support section's header,
                                                                                                                    // accountSupportSectionHeader, is absent, even
                                                                                                                    // though its container was found.
                                                                                                                    null
                                                                                                                    }
                                                                                                                } else  {

                                                                                                                // accountSupportSectionContainer missing. missingId
                                                                                                                // = R.id.accountSupportSectionContainer, and nothing
                                                                                                                // from the support header onward is looked up.
                                                                                                                null
                                                                                                                }
                                                                                                            } else  {

                                                                                                            // Reached for an absent accountSubscriptionsButton.
                                                                                                            // Every profile-related lookup above it has
                                                                                                            // succeeded.
                                                                                                            null
                                                                                                            }
                                                                                                        } else  {

                                                                                                        // accountProgressButton not found, so the exception
                                                                                                        // names R.id.accountProgressButton.
                                                                                                        null
                                                                                                        }
                                                                                                    } else  {

                                                                                                    // Reached when accountProfileWorkoutCount is absent.
                                                                                                    // missingId was updated to this id just before the
                                                                                                    // lookup that returned null.
                                                                                                    null
                                                                                                    }
                                                                                                } else  {

                                                                                                // A layout without accountProfileThumbnail fails
                                                                                                // here. The ShapeableImageView lookup returned null,
                                                                                                // and the message names accountProfileThumbnail.
                                                                                                null
                                                                                                }
                                                                                            } else  {

                                                                                            // accountProfileSectionHeader missing while its
                                                                                            // container was found. The reported id is the
                                                                                            // header's.
                                                                                            null
                                                                                            }
                                                                                        } else  {

                                                                                        // Reached when accountProfileSectionContainer is
                                                                                        // absent. missingId =
                                                                                        // R.id.accountProfileSectionContainer.
                                                                                        null
                                                                                        }
                                                                                    } else  {

                                                                                    // accountProfileName not found inside the layout.
                                                                                    // The null here propagates out of run and is
                                                                                    // reported under that id.
                                                                                    null
                                                                                    }
                                                                                } else  {

                                                                                // Reached when the ConstraintLayout lookup for
                                                                                // accountProfile returns null. The message names
                                                                                // accountProfile, and no profile sub-view is looked
                                                                                // up.
                                                                                null
                                                                                }
                                                                            } else  {

                                                                            // accountPrivacyButton absent. Example: the thrown
                                                                            // text reads "Missing required view with ID: "
                                                                            // followed by a resource name ending in
                                                                            // id/accountPrivacyButton.
                                                                            null
                                                                            }
                                                                        } else  {

                                                                        // Reached for a missing accountPaymentsButton, with
                                                                        // missingId = R.id.accountPaymentsButton.
                                                                        null
                                                                        }
                                                                    } else  {

                                                                    // accountNutritionButton not found. Every lookup
                                                                    // after it is skipped, and the message names this
                                                                    // id.
                                                                    null
                                                                    }
                                                                } else  {

                                                                // Reached when accountNotificationsButton is absent.
                                                                // missingId holds R.id.accountNotificationsButton.
                                                                null
                                                                }
                                                            } else  {

                                                            // accountMetricsButton missing: this null ends the
                                                            // chain and is reported under accountMetricsButton.
                                                            null
                                                            }
                                                        } else  {

                                                        // Reached when accountHelpButton is absent, after
                                                        // the FrameLayout lookup for accountHeaderContainer
                                                        // succeeded.
                                                        null
                                                        }
                                                    } else  {

                                                    // accountHeaderContainer not found, so the message
                                                    // names accountHeaderContainer, and the help button
                                                    // and later ids are never checked.
                                                    null
                                                    }
                                                } else  {

                                                // Reached for an absent accountGoalsButton.
                                                // missingId = R.id.accountGoalsButton.
                                                null
                                                }
                                            } else  {

                                            // accountEquipmentButton missing. Every earlier lookup
                                            // succeeded, and the exception reports this one.
                                            null
                                            }
                                        } else  {

                                        // Reached when accountDocumentsButton is absent. missingId
                                        // was set to its id immediately before the failing lookup.
                                        null
                                        }
                                    } else  {

                                    // accountCoachProfilePic missing: missingId =
                                    // R.id.accountCoachProfilePic, and lookups from the documents
                                    // button onward never run.
                                    null
                                    }
                                } else  {

                                // Reached when accountCoachButtonContainer is absent, even though
                                // accountCoachButton was found. The message names the container
                                // id.
                                null
                                }
                            } else  {

                            // accountCoachButton not found. This null travels outward through
                            // every enclosing if, becomes the value of run, and produces the throw
                            // for R.id.accountCoachButton.
                            null
                            }
                        } else  {

                        // A layout lacking accountBillingSectionHeader ends here with missingId =
                        // R.id.accountBillingSectionHeader.
                        null
                        }
                    } else  {

                    // Reached when accountBillingSectionContainer is absent. Both account-section
                    // views were found, and the exception names the billing container.
                    null
                    }
                } else  {

                // The container was found but accountAccountSectionHeader is absent. missingId was
                // moved to R.id.accountAccountSectionHeader just before that lookup, so the
                // message names the header, not the container.
                null
                }
            } else  {

            // Outermost else, reached when the very first lookup fails. missingId still holds
            // R.id.accountAccountSectionContainer, and no other lookup has run.
            null
            }
        } ?: kotlin.run {
            // getResourceName turns the numeric id into its package:type/entry name. For example,
            // an absent logoutButton yields a message ending in id/logoutButton. The exception
            // type is NullPointerException, so callers distinguishing failures must catch that
            // type.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
    }
}
