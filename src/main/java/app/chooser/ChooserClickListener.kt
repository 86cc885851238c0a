package app.chooser

import android.Manifest
import android.view.View
import app.attachments.FilePickerConfig
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment

class ChooserClickListener(private val fragment: ChooserBottomSheetDialogFragment, val kind: Int) : View.OnClickListener {
override fun onClick(view: View) {
	// kind 0 asks for the CAMERA permission first; any other kind opens the file picker right
	// away.
	when(kind) {
		0 -> {
			fragment.cameraLauncher.launch(Manifest.permission.CAMERA)
		}
		else -> {
			// The picker gets the allowed MIME types and the singleFile flag from the view model.
			FilePickerConfig(fragment.viewModelHolder.value.mimeTypes.toList(), fragment.viewModelHolder.value.singleFile).let {
                fragment.galleryLauncher.launch(it)
            }
		}
	}
}
}
