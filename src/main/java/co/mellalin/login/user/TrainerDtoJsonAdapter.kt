/*
 * Converts TrainerDto to and from JSON, using one field adapter per value type that is shared by
 * all properties of that type. fromJson reads names in any order into locals and records in a bit
 * mask which optional properties appeared. If all of them appeared, it calls the primary
 * constructor. Otherwise it looks up and caches Kotlin's defaults constructor, so that absent
 * properties take their declared defaults. A null or missing id fails the read, and toJson always
 * writes all ten names in declaration order.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.layoututil.buildPrefixedString

public class TrainerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TrainerDto>() {
    /**
     * A name's position in this list is both the index selectName returns and the bit of mask0
     * that gets cleared, so the order must follow the constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "can_add_clients", "clients_trained",
        "is_organization_owner", "active_clients_count", "organization_id", "user_id", "super_admin",
        "has_access", "gated_features")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * This single Boolean? adapter serves canAddClients, isOrganizationOwner, superAdmin and
     * hasAccess; the label passed here names only the first of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "canAddClients")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "clientsTrained")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "activeClientsCount")

    /**
     * Shared by organizationId and userId.
     */
    private val longNullableAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "organizationId")

    private val gatedFeaturesAdapter: JsonAdapter<GatedFeatures?> = moshi.adapter(GatedFeatures::class.java,
        emptySet(), "gatedFeatures")

    @Volatile
    private var constructorRef: Constructor<TrainerDto>? = null

    override fun fromJson(reader: JsonReader): TrainerDto {
        var id: Long? = null
        var canAddClients: Boolean? = null
        var clientsTrained: String? = null
        var isOrganizationOwner: Boolean? = null
        var activeClientsCount: Int? = null
        var organizationId: Long? = null
        var userId: Long? = null
        var superAdmin: Boolean? = null
        var hasAccess: Boolean? = null
        var gatedFeatures: GatedFeatures? = null
        // Starts with all bits set, and each optional property that is read clears its own bit;
        // bit 0 (id) is never cleared. For example, reading only id and has_access turns -1 into
        // 0xFFFFFEFF, with only bit 8 off.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id is rejected here, while an absent id is caught only when
                    // the DTO is built.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    canAddClients = booleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read was null, so an explicit null
                    // counts as present and is passed through instead of the default.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    clientsTrained = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    isOrganizationOwner = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    activeClientsCount = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    organizationId = longNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    userId = longNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    superAdmin = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    hasAccess = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    gatedFeatures = gatedFeaturesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC01 has bits 1 through 9 all cleared, which means every optional key appeared.
        // The earlier example has only bit 8 clear, so it takes the else branch.
        return if (mask0 == 0xFFFFFC01.toInt()) {
            TrainerDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                canAddClients = canAddClients,
                clientsTrained = clientsTrained,
                isOrganizationOwner = isOrganizationOwner,
                activeClientsCount = activeClientsCount,
                organizationId = organizationId,
                userId = userId,
                superAdmin = superAdmin,
                hasAccess = hasAccess,
                gatedFeatures = gatedFeatures,
            )
        } else {
            // Some optional properties were absent: use the synthetic defaults constructor with the mask.
            val localConstructor = constructorRef ?: TrainerDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, GatedFeatures::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are the ten properties, then mask0, whose set bits tell the defaults
            // constructor which parameters to replace with their defaults, then null for the
            // marker slot. The id check is still needed because that parameter is a primitive
            // long.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                canAddClients,
                clientsTrained,
                isOrganizationOwner,
                activeClientsCount,
                organizationId,
                userId,
                superAdmin,
                hasAccess,
                gatedFeatures,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TrainerDto?) {
        // The adapter accepts only non-null values; callers that write a nullable TrainerDto must
        // wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether a null pair reaches the
        // output depends on the writer's null-serialization setting.
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("can_add_clients")
        booleanAdapter.toJson(writer, value.canAddClients)
        writer.name("clients_trained")
        stringAdapter.toJson(writer, value.clientsTrained)
        writer.name("is_organization_owner")
        booleanAdapter.toJson(writer, value.isOrganizationOwner)
        writer.name("active_clients_count")
        integerAdapter.toJson(writer, value.activeClientsCount)
        writer.name("organization_id")
        longNullableAdapter.toJson(writer, value.organizationId)
        writer.name("user_id")
        longNullableAdapter.toJson(writer, value.userId)
        writer.name("super_admin")
        booleanAdapter.toJson(writer, value.superAdmin)
        writer.name("has_access")
        booleanAdapter.toJson(writer, value.hasAccess)
        writer.name("gated_features")
        gatedFeaturesAdapter.toJson(writer, value.gatedFeatures)
        writer.endObject()
    }

    override fun toString(): String = buildPrefixedString(32, "GeneratedJsonAdapter(TrainerDto)", "toString(...)")
}
