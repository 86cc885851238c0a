/*
 * Holds trainer account data, in which only id is required, and lets it travel through an Android
 * Parcel. writeToParcel writes id first, then every other property in declaration order. Each
 * nullable value other than clientsTrained is preceded by an int flag: 0 means null with nothing
 * after it, and 1 means the value follows. Whatever reads the parcel back must consume exactly
 * this sequence.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainerDto(
    @Json(name = "id") val id: Long,
    @Json(name = "can_add_clients") val canAddClients: Boolean? = null,
    @Json(name = "clients_trained") val clientsTrained: String? = null,
    @Json(name = "is_organization_owner") val isOrganizationOwner: Boolean? = null,
    @Json(name = "active_clients_count") val activeClientsCount: Int? = null,
    @Json(name = "organization_id") val organizationId: Long? = null,
    @Json(name = "user_id") val userId: Long? = null,
    @Json(name = "super_admin") val superAdmin: Boolean? = null,
    @Json(name = "has_access") val hasAccess: Boolean? = null,
    @Json(name = "gated_features") val gatedFeatures: GatedFeatures? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // For canAddClients = true this writes the int 1 and then the boolean; for null it writes
        // only 0, so the parcel holds one fewer value.
        if (canAddClients == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeBoolean(canAddClients)
        }
        // clientsTrained gets no flag, because Parcel.writeString records a null on its own.
        out.writeString(clientsTrained)
        if (isOrganizationOwner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeBoolean(isOrganizationOwner)
        }
        if (activeClientsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activeClientsCount)
        }
        if (organizationId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(organizationId)
        }
        if (userId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(userId)
        }
        if (superAdmin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeBoolean(superAdmin)
        }
        if (hasAccess == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeBoolean(hasAccess)
        }
        if (gatedFeatures == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object is written inline into the same parcel right after its flag, and
            // the caller's flags are passed through.
            gatedFeatures.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainerDto> = MultiTypeParcelCreator(3)
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
