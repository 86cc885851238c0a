package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import co.mellalin.login.user.GatedFeatures
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.ParentDto

/**
 * Parcelable.Creator shared by several models; [kind] selects the model that is read, in the
 * layout its writeToParcel writes. Nullable values other than strings are preceded by an int flag,
 * 0 meaning null.
 */
class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        25 -> GatedFeatures(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
        26 -> ImageDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ParentDto.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!
        )
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        25 -> arrayOfNulls<GatedFeatures>(size)
        26 -> arrayOfNulls<ImageDto>(size)
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as Array<T?>
}
