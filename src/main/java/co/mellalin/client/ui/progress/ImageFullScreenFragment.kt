/*
 * Shows one progress picture full screen, with the title and description carried in the navigation
 * arguments' imageUiModel. The toolbar gets the progress-pictures title, and a screen view is
 * logged on each resume.
 */
package co.mellalin.client.ui.progress

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import app.binding.FragmentImageFullScreenBinding
import app.coach.BaseToolbarFragment
import app.progress2.ImageFullScreenBindingInflater
import app.progress2.ImageFullScreenFragmentArgs
import app.util.hideKeyboard
import co.mellalin.client.R
import extensions.screenClassName
import extensions.updateToolbar
import views.loadImage
import org.koin.android.ext.android.inject

class ImageFullScreenFragment : BaseToolbarFragment<FragmentImageFullScreenBinding>(ImageFullScreenBindingInflater) {

    private val args: ImageFullScreenFragmentArgs by navArgs()

    private val analytics: FirebaseEventLogger by inject()

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("image_full_screen", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar(getString(R.string.toolbar_account_progress_pics_title), true)
        view.hideKeyboard()

        with(binding as FragmentImageFullScreenBinding) {
            // The image is loaded from imageUrl, with ic_progress_picture_no_image as the drawable
            // given alongside the URL.
            fullScreenImage.loadImage(
                args.imageUiModel.imageUrl,
                R.drawable.ic_progress_picture_no_image
            )
            title.text = args.imageUiModel.title
            description.text = args.imageUiModel.description
        }
    }
}
