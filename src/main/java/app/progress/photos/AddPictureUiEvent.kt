package app.progress.photos

/** What the add-pictures screen shows: DateSelectionViewModel's states. */
sealed class AddPictureUiEvent

object DateSelectionLoading : AddPictureUiEvent()

/** A picked picture is being uploaded. */
object AddPictureLoading : AddPictureUiEvent()

/** The session is being saved. */
object AddPictureLoadingSession : AddPictureUiEvent()

object AddPictureSaved : AddPictureUiEvent()

object AddPictureDeleting : AddPictureUiEvent()

object AddPictureExitCleanUp : AddPictureUiEvent()

/** The removal menu of a side's picture is open. */
data class AddPictureOpenMenu(val imageId: Long) : AddPictureUiEvent()
