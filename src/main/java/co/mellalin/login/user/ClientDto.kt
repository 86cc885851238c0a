/*
 * Carries a client record decoded from JSON, with snake_case keys mapped onto mostly nullable
 * properties, and lets it travel through an Android Parcel. writeToParcel and the private Parcel
 * constructor form a pair: each field is written and read in the same fixed order, non-string
 * nullables go through a presence flag, and lists and maps are written as a count followed by
 * their items. Nested attachments and settings are handed to their own Parcelable code. Any change
 * to one side of that pair must be mirrored on the other, or every later field will be read from
 * the wrong position.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required; a JSON object without it cannot produce an instance, while every other
 * property falls back to its default, which is null except for the two lists, which default to
 * empty.
 */
@JsonClass(generateAdapter = true)
data class ClientDto(

	@Json(name = "id")
	val id: Long,

	@Json(name = "user_id")
	val userId: Long? = null,

	@Json(name = "trainer_id")
	val trainerId: Long? = null,

	@Json(name = "organization_id")
	val organizationId: Long? = null,

	@Json(name = "slug")
	val slug: String? = null,

	@Json(name = "completed_workouts_count")
	val completedWorkoutsCount: Int? = null,

	@Json(name = "updated_at")
	val updatedAt: String? = null,

	@Json(name = "compliance_rate_for_7_days")
	val complianceRateFor7Days: String? = null,

	@Json(name = "compliance_rate_for_30_days")
	val complianceRateFor30Days: String? = null,

	@Json(name = "due")
	val due: String? = null,

	@Json(name = "equipment")
	val equipment: String? = null,

	@Json(name = "equipment_attachments")
	val equipmentAttachments: List<AttachmentDto>? = emptyList(),

	@Json(name = "compliance_rate_for_90_days")
	val complianceRateFor90Days: String? = null,

	@Json(name = "links")
	val links: Map<String, String>? = null,

	@Json(name = "due_date_locked")
	val dueDateLocked: Boolean? = null,

	@Json(name = "state")
	val state: String? = null,

	@Json(name = "settings")
	val settings: SettingsDto? = null,

	@Json(name = "limitations")
	val limitations: String? = null,

	@Json(name = "stripe_payment_source_id")
	val stripePaymentSourceId: Int? = null,

	@Json(name = "group_assignment_ids")
	val groupAssignmentIds: List<Int>? = emptyList(),

	@Json(name = "hide_from_feed")
	val hideFromFeed: Boolean? = null,

	@Json(name = "missed_sessions_count")
	val missedSessionsCount: Int? = null,

	@Json(name = "goals")
	val goals: String? = null,

	@Json(name = "nutrition_plan_id")
	val nutritionPlanId: Long? = null,

	@Json(name = "client_type")
	val clientType: String? = null

) : Parcelable {
    // Rebuilds an instance by reading values in exactly the order writeToParcel emits them; for
    // flagged fields a leading 0 gives null and any other int means the value follows.
    private constructor(input: Parcel) : this(
        id = input.readLong(),
        userId = if (input.readInt() == 0) null else input.readLong(),
        trainerId = if (input.readInt() == 0) null else input.readLong(),
        organizationId = if (input.readInt() == 0) null else input.readLong(),
        slug = input.readString(),
        completedWorkoutsCount = if (input.readInt() == 0) null else input.readInt(),
        updatedAt = input.readString(),
        complianceRateFor7Days = input.readString(),
        complianceRateFor30Days = input.readString(),
        due = input.readString(),
        equipment = input.readString(),
        equipmentAttachments = if (input.readInt() == 0) null else mutableListOf<AttachmentDto>().apply {
            // The count written before the items decides how many attachments are read; an empty
            // list round-trips as flag 1 and count 0, distinct from null, which is flag 0 alone.
            repeat(input.readInt()) {
                add(input.readParcelable(AttachmentDto::class.java.classLoader)!!)
            }
        },
        complianceRateFor90Days = input.readString(),
        links = if (input.readInt() == 0) null else mutableMapOf<String, String>().apply {
            repeat(input.readInt()) {
                // Each entry is read as a key string then a value string, matching the
                // key-then-value order of the writer.
                this[input.readString()!!] = input.readString()!!
            }
        },
        dueDateLocked = if (input.readInt() == 0) null else input.readInt() != 0,
        state = input.readString(),
        settings = if (input.readInt() == 0) null else SettingsDto.CREATOR.createFromParcel(input),
        limitations = input.readString(),
        stripePaymentSourceId = if (input.readInt() == 0) null else input.readInt(),
        groupAssignmentIds = if (input.readInt() == 0) null else mutableListOf<Int>().apply {
            repeat(input.readInt()) {
                add(input.readInt())
            }
        },
        hideFromFeed = if (input.readInt() == 0) null else input.readInt() != 0,
        missedSessionsCount = if (input.readInt() == 0) null else input.readInt(),
        goals = input.readString(),
        nutritionPlanId = if (input.readInt() == 0) null else input.readLong(),
        clientType = input.readString()
    )

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: userId = 42 writes int 1 then long 42, while a null userId writes only int 0;
        // plain strings skip the flag because Parcel.writeString accepts null and readString
        // returns it.
        parcel.writeLong(id)
        if (userId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(userId)
        }
        if (trainerId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(trainerId)
        }
        if (organizationId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(organizationId)
        }
        parcel.writeString(slug)
        if (completedWorkoutsCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(completedWorkoutsCount)
        }
        parcel.writeString(updatedAt)
        parcel.writeString(complianceRateFor7Days)
        parcel.writeString(complianceRateFor30Days)
        parcel.writeString(due)
        parcel.writeString(equipment)
        if (equipmentAttachments == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(equipmentAttachments.size)
            equipmentAttachments.forEach {
                // Each attachment is written with writeParcelable, which pairs with readParcelable
                // and the attachment class loader on the reading side.
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(complianceRateFor90Days)
        if (links == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(links.size)
            links.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (dueDateLocked == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (dueDateLocked) 1 else 0)
        }
        parcel.writeString(state)
        if (settings == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The nested settings are appended in place rather than through a Parcelable wrapper,
            // matching the direct CREATOR call in the constructor.
            settings.writeToParcel(parcel, flags)
        }
        parcel.writeString(limitations)
        if (stripePaymentSourceId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(stripePaymentSourceId)
        }
        if (groupAssignmentIds == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groupAssignmentIds.size)
            groupAssignmentIds.forEach {
                parcel.writeInt(it)
            }
        }
        if (hideFromFeed == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideFromFeed) 1 else 0)
        }
        if (missedSessionsCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(missedSessionsCount)
        }
        parcel.writeString(goals)
        if (nutritionPlanId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(nutritionPlanId)
        }
        parcel.writeString(clientType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientDto> = object : Parcelable.Creator<ClientDto> {
            // Delegates to the private Parcel constructor, so the read order lives in one place.
            override fun createFromParcel(parcel: Parcel) = ClientDto(parcel)

            override fun newArray(size: Int): Array<ClientDto?> = arrayOfNulls(size)
        }

        /**
         * Returns a copy of client with its equipment property replaced by the given value; every
         * other field is carried over by copy.
         */
        @JvmStatic
        fun withDue(client: ClientDto, equipment: String?) = client.copy(equipment = equipment)
    }
}
