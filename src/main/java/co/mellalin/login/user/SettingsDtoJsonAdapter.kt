/*
 * Maps SettingsDto to and from a JSON object of eight optional keys: seven booleans and one
 * integer. Every field is nullable, so fromJson never fails on a missing key or a JSON null. Both
 * leave the field null, and callers cannot tell an absent key from an explicit null. Two shared
 * delegates serve all fields, one for boxed Boolean and one for boxed Int. toJson writes the keys
 * in the order of the options list.
 */
package co.mellalin.login.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsDto>() {

    /**
     * Position in this list is the index matched in fromJson, so inserting a name shifts every
     * later branch number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dailyWorkoutEmails", "workoutsThreshold",
        "missedWorkoutEmails", "weeklyDigest", "overrideDefaults", "newMessageEmails",
        "currentWeekOnly", "newCommentEmails"
    )

    /**
     * The boxed Boolean type is requested so a JSON null comes back as null rather than failing as
     * it would for the primitive type.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "dailyWorkoutEmails")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "workoutsThreshold")

    override fun fromJson(reader: JsonReader): SettingsDto {
        var dailyWorkoutEmails: Boolean? = null
        var workoutsThreshold: Int? = null
        var missedWorkoutEmails: Boolean? = null
        var weeklyDigest: Boolean? = null
        var overrideDefaults: Boolean? = null
        var newMessageEmails: Boolean? = null
        var currentWeekOnly: Boolean? = null
        var newCommentEmails: Boolean? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so
            // {"weeklyDigest":true,"weeklyDigest":false} gives false. Unknown keys take the -1
            // branch, which must consume the name before skipping its value.
            when (reader.selectName(options)) {
                0 -> dailyWorkoutEmails = booleanAdapter.fromJson(reader)
                1 -> workoutsThreshold = integerAdapter.fromJson(reader)
                2 -> missedWorkoutEmails = booleanAdapter.fromJson(reader)
                3 -> weeklyDigest = booleanAdapter.fromJson(reader)
                4 -> overrideDefaults = booleanAdapter.fromJson(reader)
                5 -> newMessageEmails = booleanAdapter.fromJson(reader)
                6 -> currentWeekOnly = booleanAdapter.fromJson(reader)
                7 -> newCommentEmails = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so this order must match the constructor's parameter order
        // exactly.
        return SettingsDto(
            dailyWorkoutEmails,
            workoutsThreshold,
            missedWorkoutEmails,
            weeklyDigest,
            overrideDefaults,
            newMessageEmails,
            currentWeekOnly,
            newCommentEmails
        )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // A null field is passed through to the delegate. Whether the key then appears as null or
        // is dropped depends on the writer's serializeNulls setting.
        writer.name("dailyWorkoutEmails")
        booleanAdapter.toJson(writer, value_.dailyWorkoutEmails)

        writer.name("workoutsThreshold")
        integerAdapter.toJson(writer, value_.workoutsThreshold)

        writer.name("missedWorkoutEmails")
        booleanAdapter.toJson(writer, value_.missedWorkoutEmails)

        writer.name("weeklyDigest")
        booleanAdapter.toJson(writer, value_.weeklyDigest)

        writer.name("overrideDefaults")
        booleanAdapter.toJson(writer, value_.overrideDefaults)

        writer.name("newMessageEmails")
        booleanAdapter.toJson(writer, value_.newMessageEmails)

        writer.name("currentWeekOnly")
        booleanAdapter.toJson(writer, value_.currentWeekOnly)

        writer.name("newCommentEmails")
        booleanAdapter.toJson(writer, value_.newCommentEmails)

        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SettingsDto").append(')')
    }
}
