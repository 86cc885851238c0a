package profile

import co.mellalin.client.ui.account.profile.EditProfileFragment
import extensions.parseHeight
import functions.NoArgFunction

/**
 * Runs on focus loss. Both branches parse the stored value into feet (key) and inches (value) and
 * open the picker, so `type` changes nothing. The value is the text at creation time, not the
 * current text.
 */
class HeightParseAction(private val value: String, private val fragment: EditProfileFragment, private val type: Int): NoArgFunction {
    override fun invoke() {
        when(this.type) {
            0 -> {
                val pair = this.value.parseHeight()
                EditProfileFragment.showHeightPicker(fragment = this.fragment,
                        feet = pair.key, inches = pair.value)
            } else -> {
                val pair = this.value.parseHeight()
                EditProfileFragment.showHeightPicker(fragment = this.fragment,
                        feet = pair.key, inches = pair.value)
            }
        }
    }
}
