package app.chooser

import android.Manifest
import android.net.Uri
import android.widget.Toast
import app.support.findNavController
import co.mellalin.client.R
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment
import e.b_2

class ChooserResultHandler(private val fragment: ChooserBottomSheetDialogFragment, val kind: Int) : b_2<Any?> {
override fun b(o: Any?) {
	// kind 0 takes a gallery result, kind 1 a camera result, and any other kind a camera
	// permission result.
	when(kind) {
		0 -> {
            val uriList = o as List<Uri>
            // An empty list leaves the sheet open with nothing published; otherwise every URI is
            // passed on, not just the first.
            val image = uriList.getOrNull(0)
            image?.let {
                val result = ChooserSelection(ContentState.GALLERY, uriList)
                (fragment.navigator.value as ChooserViewModel).resultData.j(result)
                fragment.findNavController().navigateUp()
            }
        }
		1 -> {
            // A null URI, as when capture is cancelled, leaves the sheet open and publishes
            // nothing.
            val uri = o as Uri?
            uri?.let {
                val result = ChooserSelection(ContentState.CAMERA, listOf(it))
                (fragment.navigator.value as ChooserViewModel).resultData.j(result)
                fragment.findNavController().navigateUp()
            }
        }
		else -> {
			val granted = o as Boolean
            if (granted) {
                // Video capture when the allowed types include video
                fragment.documentLauncher.launch(
                    fragment.viewModelHolder.value.mimeTypes.contains("video/*")
                )
            } else {
                // The rationale flag picks which message is shown; it is false again once the user
                // has blocked the prompt.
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
                // Both denial paths close the sheet after the toast.
                fragment.findNavController().navigateUp()
            }
        }
	}
}
}
