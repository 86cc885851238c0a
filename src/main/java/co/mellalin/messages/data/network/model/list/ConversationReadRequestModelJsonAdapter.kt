package co.mellalin.messages.data.network.model.list

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2

/**
 * Reads and writes the single "latest_read_message_id" field. No mask is kept because the property
 * has no default.
 */
class ConversationReadRequestModelJsonAdapter(moshi: e0_2):
    m_2<ConversationReadRequestModel>() {

    private val options: f3_2
    private val intAdapter: m_2<Int>

    init {
        val name = "latest_read_message_id"
        options = f3_2.n(name)
        // Integer.TYPE asks for the primitive int type rather than the boxed one.
        intAdapter = moshi.c(Integer.TYPE, emptySet<Annotation>(), "latestReadMessageId")
    }

    override fun a(reader: s_2): ConversationReadRequestModel {
        var latestMessageId: Int? = null
        reader.f()
        while (reader.k()) {
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                0 -> {
                    latestMessageId = intAdapter.a(reader)
                    // An explicit null throws here. An absent key is caught after the loop
                    // instead.
                    if (latestMessageId == null) {
                        throw e_2.m(
                            "latestReadMessageId", "latest_read_message_id", reader)
                    }
                }
            }
        }
        reader.i()
        // A missing key throws rather than building a model without an id.
        if (latestMessageId == null) {
            throw e_2.h(
                "latestReadMessageId", "latest_read_message_id", reader)
        }
        return ConversationReadRequestModel(latestMessageId!!.toInt())
    }

    override fun f(writer: v_2, value: ConversationReadRequestModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.f()
        writer.i("latest_read_message_id")
        intAdapter.f(writer, Integer.valueOf(value.latestReadMessageId))
        writer.h()
    }

    override fun toString(): String {
        // The capacity of 50 equals the length of the appended text.
        return buildString(50) {
            append("GeneratedJsonAdapter(ConversationReadRequestModel)")
        }
    }
}
