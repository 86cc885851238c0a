/*
 * Carries one client's name, image URL and id as a client-list entry, passing 2 to ClientListItem,
 * and writes itself to a Parcel so it can travel in a Bundle.
 */
package co.mellalin.client.ui.coach.clients.adapter.rows

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import listitems.ClientListItem

class ClientRow {

    @Keep
    data class ClientDetails(
        val name:String,
        val imageUrl:String,
        val clientId : Long
    ): ClientListItem(2), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(imageUrl)
            out.writeLong(clientId)
        }

        companion object CREATOR : Parcelable.Creator<ClientDetails> {
            override fun createFromParcel(source: Parcel): ClientDetails {
                // Reads fields back in the order writeToParcel wrote them, two strings and then
                // the Long; a null string throws here.
                return ClientDetails(source.readString()!!, source.readString()!!, source.readLong())
            }

            override fun newArray(size: Int): Array<ClientDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
