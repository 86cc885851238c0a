/*
 * Converts MemberRequestModel to and from a JSON object keyed member_type and member_id, both of
 * them required. fromJson collects the values into nullable locals whatever the key order, and
 * fails after the object ends if either key was absent. toJson writes both keys in a fixed order.
 */
package co.mellalin.messages.data.network.model.list

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberRequestModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MemberRequestModel>() {

    /**
     * Index 0 is member_type and index 1 is member_id, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("member_type", "member_id")
    private val memberTypeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "memberType")
    private val memberIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "memberId")

    override fun fromJson(reader: JsonReader): MemberRequestModel {
        var memberType: String? = null
        var memberId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    memberType = memberTypeAdapter.fromJson(reader)
                    // An explicit null fails here; an absent key is caught after endObject
                    // instead.
                    if (memberType == null) {
                        throw Util.unexpectedNull(
                            "memberType",
                            "member_type",
                            reader,
                        )
                    }
                }
                1 -> {
                    memberId = memberIdAdapter.fromJson(reader)
                    if (memberId == null) {
                        throw Util.unexpectedNull(
                            "memberId",
                            "member_id",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Both values are checked only once the object is closed, so a missing key is reported
        // with missingProperty and never reaches the constructor.
        val localMemberType = memberType
            ?: throw Util.missingProperty("memberType", "member_type", reader)
        val localMemberId = memberId
            ?: throw Util.missingProperty("memberId", "member_id", reader)
        return MemberRequestModel(localMemberType, localMemberId)
    }

    /**
     * Refuses null input instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MemberRequestModel?) {
        val outerValue = value_
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )

        writer.beginObject()
        writer.name("member_type")
        memberTypeAdapter.toJson(writer, outerValue.memberType)
        writer.name("member_id")
        memberIdAdapter.toJson(writer, outerValue.memberId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("MemberRequestModel").append(')')
        }
}
