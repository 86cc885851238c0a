package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import extensions.openUrl
import login.profile.TrainerProfileState
import login.profile.TrainerProfileSuccess

/**
 * Views of the coach screen (fragment_coach) as CoachBindingInflater binds them, with the email row
 * looked up from the root, and the layout's two variables: [viewState] and [coach], whose setter
 * shows the coach's names, email and organization.
 */
class CoachBinding(
    val rootView: FrameLayout,
    val yourCoachFirstName: TextView,
    val yourCoachLastName: TextView,
    val yourCoachMessageYourCoachButton: TCPrimaryButton,
    val yourCoachOrgContainer: ConstraintLayout,
    val yourCoachOrgLogo: ImageView,
    val yourCoachOrgName: TextView,
    val yourCoachOrgTitle: TextView,
    val yourCoachProfileContainer: ConstraintLayout,
    val yourCoachProfilePic: ImageView,
    val yourCoachVisitOrgButton: MaterialButton,
) : ViewBinding {
    val emailContainer: View = rootView.findViewById(R.id.emailContainer)
    val email: MaterialButton = rootView.findViewById(R.id.email)

    var viewState: TrainerProfileState? = null

    var coach: TrainerProfileSuccess? = null
        set(value) {
            field = value
            yourCoachFirstName.text = value?.coachFirstName
            yourCoachLastName.text = value?.coachLastName
            email.text = value?.coachEmail
            emailContainer.isVisible = !value?.coachEmail.isNullOrBlank()
            // The organization shows when it has a name, a logo or a web address.
            val hasOrganization = !value?.organizationName.isNullOrBlank() ||
                !value?.organizationLogoUrl.isNullOrBlank() || !value?.organizationWebUrl.isNullOrBlank()
            yourCoachOrgTitle.isVisible = hasOrganization
            yourCoachOrgContainer.isVisible = hasOrganization
            yourCoachOrgName.text = value?.organizationName
            val webUrl = value?.organizationWebUrl
            yourCoachVisitOrgButton.isVisible = !webUrl.isNullOrBlank()
            yourCoachVisitOrgButton.setOnClickListener(webUrl?.let { url -> View.OnClickListener { it.context.openUrl(url) } })
        }

    override fun getRoot(): View = rootView
}
