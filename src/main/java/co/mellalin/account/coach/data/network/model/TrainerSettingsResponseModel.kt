package co.mellalin.account.coach.data.network.model

import android.os.Parcelable

import em.j_2
import em.n_2

import kotlinx.parcelize.Parcelize

/**
 * All three fields are required. The adapter throws when any key is absent or null instead of
 * defaulting.
 */
@Parcelize
@n_2(generateAdapter = true)
data class TrainerSettingsResponseModel(
    @j_2(name = "id")
    val id: Int,
    @j_2(name = "settings")
    val settings: SettingsRequestModel,
    @j_2(name = "user_id")
    val userId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
}
