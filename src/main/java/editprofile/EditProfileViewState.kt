package editprofile

/** State of the edit profile screen (app.imageupload's LoadingState, DisplayUserProfile, UpdateProfileImage, Failure). */
abstract class EditProfileViewState
