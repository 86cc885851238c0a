/*
 * Turns a JSON member object into MemberResponseModel and back, mapping the snake_case keys to ten
 * constructor parameters. fromJson reads the object once, stores each recognised value in a local
 * and clears one bit of mask0 per key. Once the object ends, the mask decides between the plain
 * constructor and the defaults constructor, which is looked up by reflection and cached in
 * constructorRef. toJson writes every property back under the same keys in a fixed order, using
 * the three type adapters obtained from the Moshi instance.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MemberResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MemberResponseModel>() {
    /**
     * selectName returns a key's index in this list, so the when branches in fromJson must keep
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "active",
            "conversation_id",
            "id",
            "member_id",
            "member_type",
            "role",
            "self",
            "user_first_name",
            "user_image_url",
            "user_last_name",
        )

    /**
     * Each type adapter is shared by every field of its type; for example, active and self both
     * use this one.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "active",
        )

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "conversationId",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "memberType",
        )

    @Volatile
    private var constructorRef: Constructor<MemberResponseModel>? = null

    override fun fromJson(reader: JsonReader): MemberResponseModel? {
        var active: Boolean? = null
        var conversationId: Int? = null
        var id: Int? = null
        var memberId: Int? = null
        var memberType: String? = null
        var role: String? = null
        var self: Boolean? = null
        var userFirstName: String? = null
        var userImageUrl: String? = null
        var userLastName: String? = null
        // Starts as all ones. active clears bit 0, conversation_id clears bit 1, and so on up to
        // user_last_name at bit 9. A repeated key overwrites its local and clears the same bit
        // again.
        var mask0 = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null leaves the local null but still clears the bit, so null is
                    // passed on instead of the parameter's default.
                    active = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    conversationId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    id = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    memberId = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    memberType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    role = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    self = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    userFirstName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    userImageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    userLastName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key and skipValue consumes its whole value,
                    // nested content included, so parsing resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 is the starting mask with its low ten bits cleared, which is reached only
        // when all ten keys appeared. Example: a missing user_image_url leaves bit 8 set, mask0 is
        // 0xFFFFFD00 and the reflective branch runs.
        return if (mask0 == 0xFFFFFC00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MemberResponseModel(
                @Suppress("UNCHECKED_CAST")
                active as Boolean?,
                conversationId as Int?,
                id as Int?,
                memberId as Int?,
                memberType as String?,
                role as String?,
                self as Boolean?,
                userFirstName as String?,
                userImageUrl as String?,
                userLastName as String?,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MemberResponseModel> =
                this.constructorRef ?: MemberResponseModel::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Each set bit in mask0 tells the defaults constructor to ignore the passed null and
            // use that parameter's default; the final null fills the marker parameter.
            localConstructor.newInstance(
                active,
                conversationId,
                id,
                memberId,
                memberType,
                role,
                self,
                userFirstName,
                userImageUrl,
                userLastName,
                mask0,
                null,
            // DefaultConstructorMarker
            )
        }
    }

    /**
     * Whether a null property is written as null or left out depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: MemberResponseModel?,
    ) {
        // A null model is refused here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("conversation_id")
        integerAdapter.toJson(writer, value.conversationId)
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("member_id")
        integerAdapter.toJson(writer, value.memberId)
        writer.name("member_type")
        stringAdapter.toJson(writer, value.memberType)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("self")
        booleanAdapter.toJson(writer, value.self)
        writer.name("user_first_name")
        stringAdapter.toJson(writer, value.userFirstName)
        writer.name("user_image_url")
        stringAdapter.toJson(writer, value.userImageUrl)
        writer.name("user_last_name")
        stringAdapter.toJson(writer, value.userLastName)
        writer.endObject()
    }

    /**
     * 41 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("MemberResponseModel").append(')')
        }
}
