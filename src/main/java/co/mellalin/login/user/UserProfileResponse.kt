/*
 * Carries a user-profile payload that Moshi builds from JSON and that can travel inside an Android
 * Parcel. writeToParcel writes the fields in one fixed order. Each nullable single object is
 * written as a 0/1 presence flag followed by the object itself. Each list is written as its size
 * followed by its elements. Because a Parcel is read in sequence, whatever reads this back must
 * consume the values in exactly this order.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a JSON body that leaves out a key still yields an instance: the
 * user and client become null and each list becomes empty.
 */
@JsonClass(generateAdapter = true)
data class UserProfileResponse(

    @Json(name = "user") val user: UserDto? = null,
    @Json(name = "users") val users: List<UserDto> = emptyList(),
    @Json(name = "organizations") val organizations: List<OrganizationDto> = emptyList(),
    @Json(name = "trainers") val trainers: List<TrainerDto> = emptyList(),
    @Json(name = "clients") val clients: List<ClientDto> = emptyList(),
    @Json(name = "client") val client: ClientDto? = null,
    @Json(name = "images") val images: List<ImageDto> = emptyList(),
    @Json(name = "stripe_payment_sources") val stripePaymentSources: List<StripePaymentSourcesDto> = emptyList()

    ):Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 marks a missing user and nothing else is written for it, while a 1 is followed by
        // the user's own parcel data.
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        // Each list is written as its size followed by its elements
        dest.writeInt(users.size)
        for (item in users) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(organizations.size)
        for (item in organizations) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(trainers.size)
        for (item in trainers) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(clients.size)
        for (item in clients) {
            item.writeToParcel(dest, flags)
        }
        // The client uses the same 0/1 flag scheme as the user, so it sits between the clients
        // list and the images list in the stream.
        if (client == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            client.writeToParcel(dest, flags)
        }
        dest.writeInt(images.size)
        for (item in images) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(stripePaymentSources.size)
        for (item in stripePaymentSources) {
            item.writeToParcel(dest, flags)
        }

    }
    companion object {
        @JvmField
        val CREATOR = MultiTypeParcelCreator<UserProfileResponse>(5)
    }
}
