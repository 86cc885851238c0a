/*
 * Value model for one progress image with its date, slot type and whether its description shows.
 * Two instances are equal only when all four fields match.
 */
package app.progress

import app.data.FactoryHelper

class ImageProgressPictureUiModel(
    val date: String,
    val image: String,
    val type: PictureSlot,
    val descriptionVisible: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageProgressPictureUiModel) {
            return false
        }
        if (date != other.date) {
            return false
        }
        if (image != other.image) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return descriptionVisible == other.descriptionVisible
    }

    /**
     * combineHash starts from image and from date's hash times 31. The type hash is added, the sum
     * is multiplied by 31, and then 1231 or 1237 is added for a true or false descriptionVisible.
     */
    override fun hashCode(): Int = ((FactoryHelper.combineHash(
        image, date.hashCode() * 31, 31
    ) + type.hashCode()) * 31 +
            if (descriptionVisible) 1231 else 1237
            )

    override fun toString(): String {
        return "ImageProgressPictureUiModel(date=" + date + ", image=" + image +
                ", type=" + type + ", descriptionVisible=" + descriptionVisible + ")"
    }
}
