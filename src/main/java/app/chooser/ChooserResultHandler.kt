/*
 * One callback class serves three activity results for the chooser sheet, chosen by kind. Kind 0
 * receives a list of picked URIs, kind 1 a single captured URI, and any other kind the camera
 * permission answer. A successful pick or capture is written to the chooser view model's
 * resultData and the sheet closes, while a granted permission starts capture instead.
 */
package app.chooser

import android.Manifest
import android.net.Uri
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import co.mellalin.client.R
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment
import androidx.activity.result.ActivityResultCallback

class ChooserResultHandler<T>(private val fragment: ChooserBottomSheetDialogFragment, val kind: Int) : ActivityResultCallback<T> {
override fun onActivityResult(o: T) {
	when(kind) {
		0 -> {
            // This unchecked cast relies on kind 0 being registered with a launcher that returns
            // List<Uri>. An empty list, such as a cancelled pick, posts nothing and leaves the
            // sheet open.
            val uriList = o as List<Uri>
            val image = uriList.getOrNull(0)
            image?.let {
                // The whole list is stored; the first element is used only to check that the list
                // is not empty.
                val result = ChooserSelection(ContentState.GALLERY, uriList)
                (fragment.chooserViewModel.value as ChooserViewModel).resultData.setValue(result)
                fragment.findNavController().navigateUp()
            }
        }
		1 -> {
            // A null URI, such as a cancelled capture, does nothing and leaves the sheet open.
            val uri = o as Uri?
            uri?.let {
                val result = ChooserSelection(ContentState.CAMERA, listOf(it))
                (fragment.chooserViewModel.value as ChooserViewModel).resultData.setValue(result)
                fragment.findNavController().navigateUp()
            }
        }
		else -> {
			// Every kind other than 0 and 1 reads the result as the permission grant flag.
			val granted = o as Boolean
            if (granted) {
                // Video capture when the allowed types include video
                fragment.captureLauncher.launch(
                    fragment.args.value.mimeTypes.contains("video/*")
                )
            } else {
                // If this returns true, the system still allows asking again and the explanation
                // text is shown; otherwise the not-granted text is shown.
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.bottom_sheet_camera_permission_text,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.bottom_sheet_camera_permission_text_not_granted,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // After a denial the sheet always closes, whichever message was shown.
                fragment.findNavController().navigateUp()
            }
        }
	}
}
}
