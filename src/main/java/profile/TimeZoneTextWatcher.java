/*
 * Checks a time zone field against a fixed list as it is edited: after each change, the full text
 * is compared with each entry of timeZones until one matches. The binding's timeZoneInput error is
 * cleared on an exact match or set to the fragment's localized error string otherwise.
 */
package profile;

import android.text.Editable;
import android.text.TextWatcher;
import app.binding.EditProfileBinding;
import co.mellalin.client.R;
import co.mellalin.client.ui.account.profile.EditProfileFragment;

public final class TimeZoneTextWatcher implements TextWatcher {
    public final EditProfileBinding binding;
    public final EditProfileFragment fragment;
    public final String[] timeZones;

    public TimeZoneTextWatcher(String[] timeZones, EditProfileBinding editProfileBinding, EditProfileFragment editProfileFragment) {
        this.timeZones = timeZones;
        this.binding = editProfileBinding;
        this.fragment = editProfileFragment;
    }

    /**
     * Only the finished text is checked, so this method and onTextChanged do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean found;
        // A null editable gives a null value, and String.equals(null) is false, so the error is
        // shown.
        String value = (editable != null ? editable.toString() : null);
        String[] zones = this.timeZones;
        int length = zones.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = false;
                break;
            } else if (!zones[i].equals(value)) {
                i++;
            } else {
                found = true;
                break;
            }
        }
        if (found) {
            this.binding.timeZoneInput.setErrorEnabled(false);
            // The empty string also clears any error text still shown.
            this.binding.timeZoneInput.setError("");
            return;
        }
        this.binding.timeZoneInput.setErrorEnabled(true);
        this.binding.timeZoneInput.setError(this.fragment.getString(R.string.edit_profile_time_zone_error_text));
    }
}
