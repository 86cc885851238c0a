package parcel

import android.os.Parcel
import android.os.Parcelable
import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.account.coach.data.network.model.TrainerRequestModel
import co.mellalin.account.coach.data.network.model.TrainerResponseModel
import co.mellalin.account.coach.data.network.model.TrainerSettingsRequestModel
import co.mellalin.account.coach.data.network.model.TrainerSettingsResponseModel
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable.Creator shared by the coach settings models; [kind] (23 to 26) selects the model
 * that is read, in the layout its writeToParcel writes. The wrappers write their nested model
 * with no header, so they read it the same way.
 */
class ParcelableCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        23 -> SettingsRequestModel(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        24 -> TrainerRequestModel(TrainerSettingsRequestModel.CREATOR.createFromParcel(parcel))
        25 -> TrainerResponseModel(parcelableCreator<TrainerSettingsResponseModel>().createFromParcel(parcel))
        26 -> TrainerSettingsRequestModel(SettingsRequestModel.CREATOR.createFromParcel(parcel))
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        23 -> arrayOfNulls<SettingsRequestModel>(size)
        24 -> arrayOfNulls<TrainerRequestModel>(size)
        25 -> arrayOfNulls<TrainerResponseModel>(size)
        26 -> arrayOfNulls<TrainerSettingsRequestModel>(size)
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as Array<T?>
}
