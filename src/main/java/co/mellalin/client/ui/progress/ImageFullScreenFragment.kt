package co.mellalin.client.ui.progress

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import app.binding.FragmentImageFullScreenBinding
import app.coach.BaseToolbarFragment
import app.layoututil.loadImage
import app.progress2.FullScreenImageInflater
import app.progress2.ImageFullScreenFragmentArgs
import co.mellalin.client.R
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject

/**
 * Shows one picture full screen, with its title and description read from the navigation
 * arguments.
 */
class ImageFullScreenFragment : BaseToolbarFragment(FullScreenImageInflater) {

    private val args: ImageFullScreenFragmentArgs by navArgs()

    private val analytics: FirebaseEventLogger by inject()

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("image_full_screen", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        k_2.Q1(R.string.toolbar_account_progress_pics_title, this, true)
        k_2.N0(this)

        // imageUiModel is read without a check, so the navigation arguments must always supply it.
        with(binding as FragmentImageFullScreenBinding) {
            // The drawable is passed along with the URL in case the image cannot be shown.
            fullScreenImage.loadImage(
                args.imageUiModel.imageUrl,
                R.drawable.ic_progress_picture_no_image
            )
            title.text = args.imageUiModel.title
            description.text = args.imageUiModel.description
        }
    }
}
