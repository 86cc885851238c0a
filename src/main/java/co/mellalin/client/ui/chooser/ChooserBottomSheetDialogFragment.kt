/*
 * Bottom sheet that lets the user take a photo with the camera or pick a file, handing the result
 * to the activity-wide ChooserViewModel. Its three result launchers are registered when the
 * fragment is constructed, because the Activity Result API requires registration before the
 * fragment starts. One handler class, numbered 0, 1 and 2, receives the picker, camera and
 * permission results. Two numbered click listeners start the camera and gallery flows.
 */
package co.mellalin.client.ui.chooser

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavArgsLazy
import app.attachments.CameraCaptureContract
import app.binding.BottomSheetDialogChooserBinding
import app.binding2.BaseViewBindingFragment
import app.chooser.ChooserArgs
import app.chooser.ChooserBindingInflater
import app.chooser.ChooserClickListener
import app.chooser.ChooserResultHandler
import app.chooser.ChooserViewModel
import contracts.FilePickerContract
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChooserBottomSheetDialogFragment : BaseViewBindingFragment<BottomSheetDialogChooserBinding>(ChooserBindingInflater()) {
    val chooserViewModel = activityViewModel<ChooserViewModel>()
    /**
     * Arguments are read lazily, so accessing args before the fragment has arguments throws.
     */
    val args = NavArgsLazy(ChooserArgs::class) { requireArguments() }
    val pickContentLauncher = registerForActivityResult(FilePickerContract(), ChooserResultHandler(this, 0))
    val captureLauncher = registerForActivityResult(CameraCaptureContract(), ChooserResultHandler(this, 1))
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ChooserResultHandler(this, 2))

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.camera.setOnClickListener(ChooserClickListener(this, 0))
        binding.gallery.setOnClickListener(ChooserClickListener(this, 1))
    }
}
