/*
 * Handles clicks on the chooser sheet according to kind. Kind 0 asks for camera permission through
 * the fragment's permission launcher, and every other kind opens the content picker with the
 * fragment's MIME types and single-file flag.
 */
package app.chooser

import android.Manifest
import android.view.View
import app.attachments.FilePickerConfig
import co.mellalin.client.ui.chooser.ChooserBottomSheetDialogFragment

class ChooserClickListener(private val fragment: ChooserBottomSheetDialogFragment, val kind: Int) : View.OnClickListener {
override fun onClick(view: View) {
	when(kind) {
		0 -> {
			fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
		}
		else -> {
			FilePickerConfig(fragment.args.value.mimeTypes.toList(), fragment.args.value.singleFile).let {
                fragment.pickContentLauncher.launch(it)
            }
		}
	}
}
}
