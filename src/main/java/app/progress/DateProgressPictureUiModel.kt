/*
 * Holds one dated set of front, side and back progress pictures, together with a mutable selection
 * flag and a slot type. Two instances are equal only when all seven fields match.
 */
package app.progress

import app.data.FactoryHelper
import app.ixrivel.IxriVelImageResponseModel

class DateProgressPictureUiModel(
    val id: Long,
    val date: String?,
    val frontImage: IxriVelImageResponseModel,
    val sideImage: IxriVelImageResponseModel,
    val backImage: IxriVelImageResponseModel,
    var isSelected: Boolean,
    val type: PictureSlot
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DateProgressPictureUiModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (date != other.date) {
            return false
        }
        if (frontImage != other.frontImage) {
            return false
        }
        if (sideImage != other.sideImage) {
            return false
        }
        if (backImage != other.backImage) {
            return false
        }
        if (isSelected != other.isSelected) {
            return false
        }
        return type == other.type
    }

    /**
     * Uses the same fields as equals. combineHash starts from date and from id's hash times 31,
     * and then each image hash, the selection flag and the type are folded in with multiplier 31.
     * The flag adds 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
     */
    override fun hashCode(): Int {
        return (
                    ((((FactoryHelper.combineHash(
                        date, id.hashCode() * 31, 31
                    ) + frontImage.hashCode()) * 31
                            + sideImage.hashCode()) * 31 + backImage.hashCode()) * 31 +
                            if (isSelected) 1231 else 1237) * 31
                ) +
                type.hashCode()
    }

    override fun toString(): String {
        return "DateProgressPictureUiModel(id=" + id + ", date=" + date +
                ", frontImage=" + frontImage + ", sideImage=" + sideImage +
                ", backImage=" + backImage + ", isSelect=" + isSelected +
                ", type=" + type + ")"
    }
}
