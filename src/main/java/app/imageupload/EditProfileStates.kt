package app.imageupload

import android.net.Uri
import app.profile.UserProfileUiModel
import editprofile.EditProfileViewState

/** The profile is being loaded or saved. */
object LoadingState : EditProfileViewState()

/** The profile to show in the form; hasBeenUpdated after a save. */
data class DisplayUserProfile(val user: UserProfileUiModel, val hasBeenUpdated: Boolean) : EditProfileViewState()

/** A newly picked photo to show. */
data class UpdateProfileImage(val imageUri: Uri) : EditProfileViewState()

data class Failure(val throwable: Throwable, val fatal: Boolean) : EditProfileViewState()
