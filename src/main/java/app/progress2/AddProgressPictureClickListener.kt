/*
 * Routes clicks on the add-progress-picture screen to the fragment, chosen by the integer switch
 * fixed at construction. Values 0, 2 and 4 open image options for the front, side and back
 * pictures. Values 1, 3 and 5 show the remove menu for those sides, anchored on the clicked view.
 * Any other value starts saving the pictures.
 */
package app.progress2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.progress.ProgressPictureSide
import app.progress.photos.AddPictureLoadingSession
import co.mellalin.client.ui.progress.AddProgressPictureFragment
import kotlinx.coroutines.launch

class AddProgressPictureClickListener(
    private val fragment: AddProgressPictureFragment,
    private val switch: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (switch) {
            0 -> fragment.openImageOptions(
                ProgressPictureSide.FRONT
            )

            1 -> fragment.showRemoveMenu(
                view,
                ProgressPictureSide.FRONT
            )

            2 -> fragment.openImageOptions(
                ProgressPictureSide.SIDE
            )

            3 -> fragment.showRemoveMenu(
                view,
                ProgressPictureSide.SIDE
            )

            4 -> fragment.openImageOptions(
                ProgressPictureSide.BACK
            )

            5 -> fragment.showRemoveMenu(
                view,
                ProgressPictureSide.BACK
            )

            else -> {
                val viewModel = fragment.pictureViewModel
                // The loading state is set on the calling thread before the coroutine launches, so
                // the screen shows loading before saving begins.
                viewModel.state.value = AddPictureLoadingSession
                // savePictures runs on the view model's io dispatcher inside viewModelScope, so it
                // is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.savePictures()
                }
            }
        }
    }
}
