/*
 * Converts between JSON objects with snake_case keys and ClientDto values using Moshi. The
 * constructor resolves one delegate adapter per value type, and several fields share each delegate
 * in both directions. fromJson matches each key against a fixed name table, keeps the decoded
 * value in a local and clears one bit in an int mask per optional key. The mask then picks either
 * the plain constructor or a Kotlin defaults constructor, which is found by reflection and cached
 * in a field for later calls. toJson writes all 25 keys in one fixed order.
 */
package co.mellalin.login.user

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ClientDto>() {
    /**
     * Kotlin's defaults constructor for ClientDto. It is looked up by reflection on the first read
     * that lacks an optional key and reused after that. Volatile makes a stored value visible to
     * other threads. Two threads racing on the first lookup may each resolve it, but both store
     * the same declared constructor.
     */
    @Volatile private var cachedConstructor: Constructor<ClientDto>? = null
    /**
     * The position of each name is both what selectName returns and the index of the matching
     * ClientDto constructor parameter, so slug at 4 pairs with mask bit 4 and objArr[4]. Adding or
     * reordering a key means changing the when branches, the mask constants and the array slots
     * together.
     */
    private val options = JsonReader.Options.of("id", "user_id", "trainer_id", "organization_id", "slug", "completed_workouts_count", "updated_at", "compliance_rate_for_7_days", "compliance_rate_for_30_days", "due", "equipment", "equipment_attachments", "compliance_rate_for_90_days", "links", "due_date_locked", "state", "settings", "limitations", "stripe_payment_source_id", "group_assignment_ids", "hide_from_feed", "missed_sessions_count", "goals", "nutrition_plan_id", "client_type")
    /**
     * Bound to the primitive long type, so id has no default. It is the only field checked for
     * null on read.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(), "id")
    /**
     * Nullable Long delegate shared by user_id, trainer_id, organization_id and nutrition_plan_id.
     */
    private val userIdAdapter: JsonAdapter<Long?> = moshi.adapter(java.lang.Long::class.java, emptySet(), "userId")
    /**
     * Shared by all 11 String fields, from slug and updated_at through the compliance rates, due,
     * equipment, state, limitations, goals and client_type.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "slug")
    /**
     * Also used for stripe_payment_source_id and missed_sessions_count.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "completedWorkoutsCount")
    private val equipmentAttachmentsAdapter: JsonAdapter<List<AttachmentDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AttachmentDto::class.java), emptySet(), "equipmentAttachments")
    private val linksAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "links")
    /**
     * Also reads and writes hide_from_feed.
     */
    private val dueDateLockedAdapter: JsonAdapter<Boolean?> = moshi.adapter(java.lang.Boolean::class.java, emptySet(), "dueDateLocked")
    private val settingsAdapter: JsonAdapter<SettingsDto?> = moshi.adapter(SettingsDto::class.java, emptySet(), "settings")
    private val groupAssignmentIdsAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java), emptySet(), "groupAssignmentIds")
    /**
     * Unknown keys are skipped, and a key seen twice keeps its last value. A key present with JSON
     * null still counts as present, so its bit is cleared and null reaches the constructor instead
     * of the declared default.
     */
    override fun fromJson(jsonReader: JsonReader): ClientDto {
        var id = null as Long?
        var userId = null as Long?
        var trainerId = null as Long?
        var organizationId = null as Long?
        var slug = null as String?
        var completedWorkoutsCount = null as Int?
        jsonReader.beginObject()
        // A cleared bit marks a field read from the JSON; set bits fall back to the constructor's defaults.
        var mask = -1
        var updatedAt = null as String?
        var complianceRateFor7Days = null as String?
        var complianceRateFor30Days = null as String?
        var due = null as String?
        var equipment = null as String?
        var equipmentAttachments = null as List<AttachmentDto>?
        var complianceRateFor90Days = null as String?
        var links = null as Map<String, String>?
        var dueDateLocked = null as Boolean?
        var state = null as String?
        var settings = null as SettingsDto?
        var limitations = null as String?
        var stripePaymentSourceId = null as Int?
        var groupAssignmentIds = null as List<Int>?
        var hideFromFeed = null as Boolean?
        var missedSessionsCount = null as Int?
        var goals = null as String?
        var nutritionPlanId = null as Long?
        var clientType = null as String?
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // A name that is not in options must be skipped together with its value, or
                    // the reader would be left between a name and its value.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0 -> {
                    id = this.idAdapter.fromJson(jsonReader)
                    // A JSON null for id fails here, naming the field, instead of failing later at
                    // construction.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader)
                    }
                }
                1 -> {
                    userId = this.userIdAdapter.fromJson(jsonReader)
                    // -3 is ~(1 shl 1), so this clears bit 1, the index of userId. Each later
                    // branch clears bit n with -(2^n)-1, for example -17 for slug at index 4. Bit
                    // 0 is never cleared, because id has no default.
                    mask = mask and -3
                }
                2 -> {
                    trainerId = this.userIdAdapter.fromJson(jsonReader)
                    mask = mask and -5
                }
                3 -> {
                    organizationId = this.userIdAdapter.fromJson(jsonReader)
                    mask = mask and -9
                }
                4 -> {
                    slug = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -17
                }
                5 -> {
                    completedWorkoutsCount = this.integerAdapter.fromJson(jsonReader)
                    mask = mask and -33
                }
                6 -> {
                    updatedAt = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -65
                }
                7 -> {
                    complianceRateFor7Days = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -129
                }
                8 -> {
                    complianceRateFor30Days = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -257
                }
                9 -> {
                    due = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -513
                }
                10 -> {
                    equipment = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -1025
                }
                11 -> {
                    equipmentAttachments = this.equipmentAttachmentsAdapter.fromJson(jsonReader)
                    mask = mask and -2049
                }
                12 -> {
                    complianceRateFor90Days = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -4097
                }
                13 -> {
                    links = this.linksAdapter.fromJson(jsonReader)
                    mask = mask and -8193
                }
                14 -> {
                    dueDateLocked = this.dueDateLockedAdapter.fromJson(jsonReader)
                    mask = mask and -16385
                }
                15 -> {
                    state = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -32769
                }
                16 -> {
                    settings = this.settingsAdapter.fromJson(jsonReader)
                    mask = mask and -65537
                }
                17 -> {
                    limitations = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -131073
                }
                18 -> {
                    stripePaymentSourceId = this.integerAdapter.fromJson(jsonReader)
                    mask = mask and -262145
                }
                19 -> {
                    groupAssignmentIds = this.groupAssignmentIdsAdapter.fromJson(jsonReader)
                    mask = mask and -524289
                }
                20 -> {
                    hideFromFeed = this.dueDateLockedAdapter.fromJson(jsonReader)
                    mask = mask and -1048577
                }
                21 -> {
                    missedSessionsCount = this.integerAdapter.fromJson(jsonReader)
                    mask = mask and -2097153
                }
                22 -> {
                    goals = this.stringAdapter.fromJson(jsonReader)
                    mask = mask and -4194305
                }
                23 -> {
                    nutritionPlanId = this.userIdAdapter.fromJson(jsonReader)
                    mask = mask and -8388609
                }
                24 -> {
                    clientType = this.stringAdapter.fromJson(jsonReader)
                    // Bit 24 is the highest bit used, and bits 25 to 31 stay set.
                    mask = mask and -16777217
                }
            }
        }
        jsonReader.endObject()
        // Every optional field was present, so the primary constructor can be used directly.
        if (mask == -33554431) {
            if (id != null) {
                return ClientDto(id, userId, trainerId, organizationId, slug, completedWorkoutsCount, updatedAt, complianceRateFor7Days, complianceRateFor30Days, due, equipment, equipmentAttachments, complianceRateFor90Days, links, dueDateLocked, state, settings, limitations, stripePaymentSourceId, groupAssignmentIds, hideFromFeed, missedSessionsCount, goals, nutritionPlanId, clientType)
            }
            // Reached when every optional key was present but id was not.
            throw Util.missingProperty("id", "id", jsonReader)
        }
        // Reached whenever at least one optional key was absent.
        var constructor = this.cachedConstructor
        if (constructor == null) {
            // The parameters are the 25 declared ones, with id as primitive long and the rest as
            // boxed or raw types. They are followed by the int bit mask and the marker parameter
            // that Kotlin adds to constructors with default arguments. This list must match
            // ClientDto's declaration, or getDeclaredConstructor throws NoSuchMethodException.
            constructor = ClientDto::class.java.getDeclaredConstructor(java.lang.Long.TYPE, java.lang.Long::class.java, java.lang.Long::class.java, java.lang.Long::class.java, String::class.java, Integer::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, String::class.java, Map::class.java, java.lang.Boolean::class.java, String::class.java, SettingsDto::class.java, String::class.java, Integer::class.java, List::class.java, java.lang.Boolean::class.java, Integer::class.java, String::class.java, java.lang.Long::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.cachedConstructor = constructor
        }
        // Holds 25 field values, then the mask, then the marker.
        val objArr = arrayOfNulls<Any>(27)
        // id must be present on this path too, because the mask never lets it default.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader)
        }
        objArr[0] = id
        objArr[1] = userId
        objArr[2] = trainerId
        objArr[3] = organizationId
        objArr[4] = slug
        objArr[5] = completedWorkoutsCount
        objArr[6] = updatedAt
        objArr[7] = complianceRateFor7Days
        objArr[8] = complianceRateFor30Days
        objArr[9] = due
        objArr[10] = equipment
        objArr[11] = equipmentAttachments
        objArr[12] = complianceRateFor90Days
        objArr[13] = links
        objArr[14] = dueDateLocked
        objArr[15] = state
        objArr[16] = settings
        objArr[17] = limitations
        objArr[18] = stripePaymentSourceId
        objArr[19] = groupAssignmentIds
        objArr[20] = hideFromFeed
        objArr[21] = missedSessionsCount
        objArr[22] = goals
        objArr[23] = nutritionPlanId
        objArr[24] = clientType
        // The defaults constructor substitutes the declared default for every parameter whose bit
        // is still set here.
        objArr[25] = mask
        // The marker argument is always passed as null.
        objArr[26] = null
        return constructor.newInstance(*objArr)
    }

    /**
     * Writes every key in options order, including keys whose value is null. The nullable
     * delegates pass null through, and whether a null entry appears in the output then depends on
     * the writer's serializeNulls setting. A null ClientDto is refused outright.
     */
    override fun toJson(jsonWriter: JsonWriter, value: ClientDto?) {
        val clientDto = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        jsonWriter.beginObject()
        jsonWriter.name("id")
        this.idAdapter.toJson(jsonWriter, clientDto.id)
        jsonWriter.name("user_id")
        this.userIdAdapter.toJson(jsonWriter, clientDto.userId)
        jsonWriter.name("trainer_id")
        this.userIdAdapter.toJson(jsonWriter, clientDto.trainerId)
        jsonWriter.name("organization_id")
        this.userIdAdapter.toJson(jsonWriter, clientDto.organizationId)
        jsonWriter.name("slug")
        this.stringAdapter.toJson(jsonWriter, clientDto.slug)
        jsonWriter.name("completed_workouts_count")
        this.integerAdapter.toJson(jsonWriter, clientDto.completedWorkoutsCount)
        jsonWriter.name("updated_at")
        this.stringAdapter.toJson(jsonWriter, clientDto.updatedAt)
        jsonWriter.name("compliance_rate_for_7_days")
        this.stringAdapter.toJson(jsonWriter, clientDto.complianceRateFor7Days)
        jsonWriter.name("compliance_rate_for_30_days")
        this.stringAdapter.toJson(jsonWriter, clientDto.complianceRateFor30Days)
        jsonWriter.name("due")
        this.stringAdapter.toJson(jsonWriter, clientDto.due)
        jsonWriter.name("equipment")
        this.stringAdapter.toJson(jsonWriter, clientDto.equipment)
        jsonWriter.name("equipment_attachments")
        this.equipmentAttachmentsAdapter.toJson(jsonWriter, clientDto.equipmentAttachments)
        jsonWriter.name("compliance_rate_for_90_days")
        this.stringAdapter.toJson(jsonWriter, clientDto.complianceRateFor90Days)
        jsonWriter.name("links")
        this.linksAdapter.toJson(jsonWriter, clientDto.links)
        jsonWriter.name("due_date_locked")
        this.dueDateLockedAdapter.toJson(jsonWriter, clientDto.dueDateLocked)
        jsonWriter.name("state")
        this.stringAdapter.toJson(jsonWriter, clientDto.state)
        jsonWriter.name("settings")
        this.settingsAdapter.toJson(jsonWriter, clientDto.settings)
        jsonWriter.name("limitations")
        this.stringAdapter.toJson(jsonWriter, clientDto.limitations)
        jsonWriter.name("stripe_payment_source_id")
        this.integerAdapter.toJson(jsonWriter, clientDto.stripePaymentSourceId)
        jsonWriter.name("group_assignment_ids")
        this.groupAssignmentIdsAdapter.toJson(jsonWriter, clientDto.groupAssignmentIds)
        jsonWriter.name("hide_from_feed")
        this.dueDateLockedAdapter.toJson(jsonWriter, clientDto.hideFromFeed)
        jsonWriter.name("missed_sessions_count")
        this.integerAdapter.toJson(jsonWriter, clientDto.missedSessionsCount)
        jsonWriter.name("goals")
        this.stringAdapter.toJson(jsonWriter, clientDto.goals)
        jsonWriter.name("nutrition_plan_id")
        this.userIdAdapter.toJson(jsonWriter, clientDto.nutritionPlanId)
        jsonWriter.name("client_type")
        this.stringAdapter.toJson(jsonWriter, clientDto.clientType)
        jsonWriter.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClientDto)"
}
