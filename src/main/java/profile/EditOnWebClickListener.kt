package profile

import android.content.DialogInterface
import co.mellalin.client.ui.account.profile.EditProfileFragment
import extensions.currentEnvironment
import extensions.openUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** The leave dialog's OK: opens the profile's edit page of the web app (MultiActionDialogClickListener kind 2). */
class EditOnWebClickListener(private val fragment: EditProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        val context = fragment.requireContext()
        val uri = currentEnvironment(context).appBaseUrl.toHttpUrl().resolve("/client/profile/edit")
        context.openUrl(uri.toString())
        di.dismiss()
    }
}
