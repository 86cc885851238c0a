/*
 * Makes a conversation member Parcelable by hand: writeToParcel writes six fields in a fixed order
 * and CREATOR reads them back in that same order, so both must change together.
 */
package conversations.ui

import android.os.Parcel
import android.os.Parcelable

data class ConversationMemberUiModel(
    val id: Int,
    val memberId: Int,
    val name: String,
    val memberType: String?,
    val imageUrl: String?,
    val isSelfUser: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(memberId)
        parcel.writeString(name)
        parcel.writeString(memberType)
        parcel.writeString(imageUrl);
        // The flag is stored as an Int, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        parcel.writeInt(if (isSelfUser) 1 else 0)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Reads the fields in the order written by writeToParcel
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationMemberUiModel> {
            override fun createFromParcel(parcel: Parcel): ConversationMemberUiModel =
                ConversationMemberUiModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<ConversationMemberUiModel?> = arrayOfNulls(size)
        }
    }
}
