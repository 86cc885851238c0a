/*
 * Inflates the fragment_coach layout and collects its views into a CoachBinding, throwing if an
 * expected id is absent. invoke inflates the root and optionally adds it to the parent. It then
 * runs findViewById lookups in a fixed order, each nested inside the previous null check, and
 * records each id in missingId first. A null anywhere ends the chain, and the trailing elvis turns
 * it into a NullPointerException naming that id. Otherwise the views go positionally into
 * CoachBinding, with the root cast to FrameLayout.
 */
package app.account.coach

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CoachBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton

/**
 * Implements the (inflater, parent, attachToParent) function type directly, so the object can be
 * passed wherever such an inflate function is expected. It keeps no state between calls.
 */
public object CoachBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CoachBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): CoachBinding {
        // attachToRoot is false so that inflate returns the inflated root, which the lookups and
        // the FrameLayout cast need. Passing parent still lets the inflater build the root's
        // LayoutParams from it.
        val view = inflater.inflate(R.layout.fragment_coach, parent, false)
        // When attachToParent is true, parent must be non-null or the !! throws. The view is added
        // before any lookup, so a later missing-id failure leaves it attached.
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Assigned before each lookup and read only by the fallback, so it always names the lookup
        // that returned null.
        var missingId: Int
        return view.run {
            missingId = R.id.yourCoachFirstName
            // Lookups run in alphabetical id order. Only the first absent id is reported, even if
            // several are missing.
            val yourCoachFirstName = findViewById<TextView>(R.id.yourCoachFirstName)
            if (yourCoachFirstName != null) {
                missingId = R.id.yourCoachLastName
                val yourCoachLastName = findViewById<TextView>(R.id.yourCoachLastName)
                if (yourCoachLastName != null) {
                    missingId = R.id.yourCoachMessageYourCoachButton
                    val yourCoachMessageYourCoachButton =
                            findViewById<TCPrimaryButton>(R.id.yourCoachMessageYourCoachButton)
                    if (yourCoachMessageYourCoachButton != null) {
                        missingId = R.id.yourCoachNameOffset
                        val yourCoachNameOffset = findViewById<Space>(R.id.yourCoachNameOffset)
                        if (yourCoachNameOffset != null) {
                            missingId = R.id.yourCoachOrgContainer
                            val yourCoachOrgContainer =
                                    findViewById<ConstraintLayout>(R.id.yourCoachOrgContainer)
                            if (yourCoachOrgContainer != null) {
                                missingId = R.id.yourCoachOrgLogo
                                val yourCoachOrgLogo = findViewById<ImageView>(R.id.yourCoachOrgLogo)
                                if (yourCoachOrgLogo != null) {
                                    missingId = R.id.yourCoachOrgName
                                    val yourCoachOrgName = findViewById<TextView>(R.id.yourCoachOrgName)
                                    if (yourCoachOrgName != null) {
                                        missingId = R.id.yourCoachOrgTitle
                                        val yourCoachOrgTitle = findViewById<TextView>(R.id.yourCoachOrgTitle)
                                        if (yourCoachOrgTitle != null) {
                                            missingId = R.id.yourCoachProfileContainer
                                            val yourCoachProfileContainer =
                                                    findViewById<ConstraintLayout>(R.id.yourCoachProfileContainer)
                                            if (yourCoachProfileContainer != null) {
                                                missingId = R.id.yourCoachProfilePic
                                                val yourCoachProfilePic =
                                                        findViewById<ImageView>(R.id.yourCoachProfilePic)
                                                if (yourCoachProfilePic != null) {
                                                    missingId = R.id.yourCoachVisitOrgButton
                                                    val yourCoachVisitOrgButton =
                                                            findViewById<MaterialButton>(R.id.yourCoachVisitOrgButton)
                                                    // The final check is inverted: the null case comes
                                                    // first, and the binding is built in the else.
                                                    if (yourCoachVisitOrgButton == null) {
                                                        // Example: without yourCoachVisitOrgButton the chain
                                                        // returns null here with missingId =
                                                        // R.id.yourCoachVisitOrgButton, and the message ends
                                                        // in id/yourCoachVisitOrgButton.
                                                        missingId = R.id.yourCoachVisitOrgButton
                                                        null
                                                    } else  {
                                                        // The cast throws ClassCastException if the layout's
                                                        // root is not a FrameLayout. The arguments are
                                                        // positional, so their order must match
                                                        // CoachBinding's constructor. Swapping two
                                                        // TextViews, such as first and last name, would
                                                        // compile yet bind the wrong views.
                                                        CoachBinding(
                                                            view as FrameLayout,
                                                            yourCoachFirstName,
                                                            yourCoachLastName,
                                                            yourCoachMessageYourCoachButton,
                                                            yourCoachOrgContainer,
                                                            yourCoachOrgLogo,
                                                            yourCoachOrgName,
                                                            yourCoachOrgTitle,
                                                            yourCoachProfileContainer,
                                                            yourCoachProfilePic,
                                                            yourCoachVisitOrgButton,
                                                        )
                                                    }
                                                } else  {

                                                // Reached when yourCoachProfilePic is absent, after
                                                // the profile container was found. missingId names
                                                // the picture.
                                                null
                                                }
                                            } else  {

                                            // yourCoachProfileContainer not found, so the picture
                                            // and visit button lookups never run.
                                            null
                                            }
                                        } else  {

                                        null
                                        }
                                    } else  {

                                    // Reached when yourCoachOrgName is absent, even though the org
                                    // logo was found.
                                    null
                                    }
                                } else  {

                                null
                                }
                            } else  {

                            // yourCoachOrgContainer missing, so none of the org logo, name or
                            // title lookups runs.
                            null
                            }
                        } else  {

                        // Reached when the Space lookup for yourCoachNameOffset returns null.
                        // missingId = R.id.yourCoachNameOffset.
                        null
                        }
                    } else  {

                    null
                    }
                } else  {

                // yourCoachLastName absent while the first name was found. The message names the
                // last-name id.
                null
                }
            } else  {

            // First failure point: a layout lacking yourCoachFirstName ends here before any other
            // lookup runs.
            null
            }
        } ?: kotlin.run {
            // getResourceName converts the numeric id to its package:type/entry name for the
            // message.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
    }
}
