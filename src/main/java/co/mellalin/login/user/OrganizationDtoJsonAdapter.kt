/*
 * Converts OrganizationDto to and from a JSON object using Moshi, with id required and nine
 * optional properties. fromJson matches each key against options and reads the value through one
 * of four delegate adapters, which are shared by property type. It clears a mask bit for every
 * optional key it sees. If all nine were seen, it calls the constructor directly; otherwise it
 * passes the mask to Kotlin's default-argument constructor, which is looked up by reflection once
 * and cached. toJson writes all ten keys in the options order.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class OrganizationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationDto>() {

    @Volatile
    private var cachedConstructor: Constructor<OrganizationDto>? = null

    /**
     * The positions in this list are the branch numbers in fromJson, from 0 for id to 9 for
     * pending_owner_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "theme", "text_color", "stripe_account_id", "active_clients_count", "homepage_url", "owner_id", "image_id", "name", "pending_owner_id")
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * Shared by all four nullable String properties: theme, text_color, homepage_url and name.
     */
    private val themeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "theme")
    /**
     * Shared by the four nullable Long properties: stripe_account_id, owner_id, image_id and
     * pending_owner_id.
     */
    private val stripeAccountIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "stripeAccountId")
    private val activeClientsCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "activeClientsCount")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(OrganizationDto)") }

    override fun fromJson(reader: JsonReader): OrganizationDto {
        reader.beginObject()
        var id: Long? = null
        var theme: String? = null
        var textColor: String? = null
        var stripeAccountId: Long? = null
        var activeClientsCount: Int? = null
        var homepageUrl: String? = null
        var ownerId: Long? = null
        var imageId: Long? = null
        var name: String? = null
        var pendingOwnerId: Long? = null
        // Each optional property that was read clears its bit.
        var mask0: Int = -1
        // mask0 starts at -1. Bit n is cleared when the key at options index n is read, for n from
        // 1 to 9, while bit 0 for the required id is never cleared. Unknown keys are skipped, and
        // a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Only id rejects null. Every other branch accepts a JSON null and still
                    // clears its bit, so an explicit null is kept rather than replaced by the
                    // default.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    theme = themeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    textColor = themeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    stripeAccountId = stripeAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    activeClientsCount = activeClientsCountAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    homepageUrl = themeAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    ownerId = stripeAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    imageId = stripeAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    name = themeAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    pendingOwnerId = stripeAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
            }
        }
        reader.endObject()
        // Worked example: reading only id and name clears just bit 8, leaving mask0 at 0xFFFFFEFF.
        // That differs from 0xFFFFFC01, so the default branch runs and the other eight optional
        // parameters take their declared null defaults.
        return when {
            // All optional properties were present, so no defaults are needed.
            mask0 == 0xFFFFFC01.toInt() -> {
                OrganizationDto(
                    id ?: throw Util.missingProperty("id", "id", reader)
                     ,theme,
                    textColor,
                    stripeAccountId,
                    activeClientsCount,
                    homepageUrl,
                    ownerId,
                    imageId,
                    name,
                    pendingOwnerId
                )
            }
            // Missing properties take their defaults through the synthetic constructor.
            else -> {
                // The parameter types must match the declaration order and nullability in
                // OrganizationDto exactly: primitive long for id, boxed types for the nullable
                // numbers, then the int mask and the default-constructor marker. Any change to the
                // properties needs the same change here.
                val constructor = cachedConstructor ?: OrganizationDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaObjectType, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    cachedConstructor = it
                }
                // A missing id still throws before the reflective call, and the final null fills
                // the marker parameter.
                constructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    theme,
                    textColor,
                    stripeAccountId,
                    activeClientsCount,
                    homepageUrl,
                    ownerId,
                    imageId,
                    name,
                    pendingOwnerId,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationDto?) {
        // A null value needs nullSafe() around this adapter; a null is rejected here before any
        // output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values are emitted or dropped according to the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("theme")
        themeAdapter.toJson(writer, value_.theme)
        writer.name("text_color")
        themeAdapter.toJson(writer, value_.textColor)
        writer.name("stripe_account_id")
        stripeAccountIdAdapter.toJson(writer, value_.stripeAccountId)
        writer.name("active_clients_count")
        activeClientsCountAdapter.toJson(writer, value_.activeClientsCount)
        writer.name("homepage_url")
        themeAdapter.toJson(writer, value_.homepageUrl)
        writer.name("owner_id")
        stripeAccountIdAdapter.toJson(writer, value_.ownerId)
        writer.name("image_id")
        stripeAccountIdAdapter.toJson(writer, value_.imageId)
        writer.name("name")
        themeAdapter.toJson(writer, value_.name)
        writer.name("pending_owner_id")
        stripeAccountIdAdapter.toJson(writer, value_.pendingOwnerId)
        writer.endObject()
    }
}
