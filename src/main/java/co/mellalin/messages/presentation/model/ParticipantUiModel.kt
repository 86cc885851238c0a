/*
 * Holds one chat participant's display name and a flag for whether it is the self user, and makes
 * it parcelable. equals and hashCode cover both fields, but the FACTORY lambda matches old and new
 * entries on name alone. So an entry whose isSelfUser alone changes counts as the same entry
 * there, yet is unequal under equals.
 */
package co.mellalin.messages.presentation.model

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import com.diffutil.ModelFactory

class ParticipantUiModel(
    val name: String,
    val isSelfUser: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields go out as the name, then 1 or 0 for the flag, and a reader must consume them in
        // that order.
        out.writeString(name)
        out.writeInt(if (isSelfUser) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is ParticipantUiModel) {
            return false
        }

        if (this.name != other.name) {
            return false
        }

        if (this.isSelfUser != other.isSelfUser) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Adds 1231 for true and 1237 for false, the constants Boolean.hashCode uses. For name "a"
        // (hash 97) and true this gives 31 * 97 + 1231 = 4238.
        result = 31 * result + (if (isSelfUser) 1231 else 1237)
        return result
    }

    override fun toString(): String {
        return "ParticipantUiModel(name=$name, isSelfUser=$isSelfUser)"
    }

    companion object {

        @JvmField
        val FACTORY = ModelFactory({ oldModel: ParticipantUiModel, newModel: ParticipantUiModel ->
            oldModel.name == newModel.name
        }, 3)

        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantUiModel> = MultiTypeParcelCreator(19)

        /** The user's own entry first (SortingComparator kind 20, moved here). */
        @JvmField
        val COMPARATOR: Comparator<ParticipantUiModel> = Comparator { date, date2 ->
            (!date.isSelfUser).compareTo(!date2.isSelfUser)
        }
    }
}
