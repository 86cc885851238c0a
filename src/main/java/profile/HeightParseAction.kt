package profile

import co.mellalin.client.ui.account.profile.EditProfileFragment
import extensions.parseHeight

/**
 * Runs on focus loss. Both branches parse the stored value into feet (first) and inches (second) and
 * open the picker, so `type` changes nothing. The value is the text at creation time, not the
 * current text.
 */
class HeightParseAction(private val value: String, private val fragment: EditProfileFragment, private val type: Int): () -> Unit {
    override fun invoke() {
        when(this.type) {
            0 -> {
                val pair = this.value.parseHeight()
                EditProfileFragment.showHeightPicker(fragment = this.fragment,
                        feet = pair.first, inches = pair.second)
            } else -> {
                val pair = this.value.parseHeight()
                EditProfileFragment.showHeightPicker(fragment = this.fragment,
                        feet = pair.first, inches = pair.second)
            }
        }
    }
}
