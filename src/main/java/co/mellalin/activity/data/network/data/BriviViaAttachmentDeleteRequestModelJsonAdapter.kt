/*
 * Converts BriviViaAttachmentDeleteRequestModel to and from a JSON object whose only known key is
 * "attachments". Reading walks the object once, skips unknown keys, and uses a bit mask to record
 * whether "attachments" was present. Only when the key is missing does it fall back to the Kotlin
 * default-argument constructor, which is looked up by reflection once and then cached. Writing
 * always emits the single key.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

internal class BriviViaAttachmentDeleteRequestModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BriviViaAttachmentDeleteRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attachments")

    private val nullableListOfAttachmentDtoAdapter: JsonAdapter<List<AttachmentDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AttachmentDto::class.java
            ), emptySet(), "attachments"
        )

    @Volatile
    private var constructorRef: Constructor<BriviViaAttachmentDeleteRequestModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(BriviViaAttachmentDeleteRequestModel)"
    }

    override fun fromJson(reader: JsonReader): BriviViaAttachmentDeleteRequestModel {
        var attachments: List<AttachmentDto>? = null
        // Every bit starts set, meaning "use the default"; reading a key clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    attachments = nullableListOfAttachmentDtoAdapter.fromJson(reader)
                    // Clearing bit 0 happens even for an explicit JSON null, so {"attachments":
                    // null} yields a null list, not the empty default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
            }
        }
        reader.endObject()

        // Equals -2 only when "attachments" was read, so the primary constructor can take the
        // value as is.
        return if (mask0 == (1 shl 0).inv()) {

            BriviViaAttachmentDeleteRequestModel(
                attachments = attachments
            )
        } else {

            // Key absent: mask0 stays -1, bit 0 is still set, and the default-argument constructor
            // substitutes emptyList() for the null placeholder passed here.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef
                ?: BriviViaAttachmentDeleteRequestModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }).newInstance(
                attachments,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BriviViaAttachmentDeleteRequestModel?) {
        // A null model is rejected rather than written, so callers wanting JSON null must wrap
        // this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachments")
        nullableListOfAttachmentDtoAdapter.toJson(writer, value.attachments)
        writer.endObject()
    }
}
