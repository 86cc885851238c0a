package co.mellalin.messages.data.network.model.list

import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2

/**
 * Reads and writes the one "conversation" field. It has no default, so it must be present and
 * non-null.
 */
class ConversationRequestModelJsonAdapter(moshi: e0_2) : m_2<ConversationRequestModel>() {

    private val options: f3_2
    private val conversationAdapter: m_2<ConversationDetailRequestModel>

    init {
        val name = "conversation"
        options = f3_2.n(name)
        conversationAdapter = moshi.c(
            ConversationDetailRequestModel::class.java, emptySet<Annotation>(), name
        )
    }

    override fun a(reader: s_2): ConversationRequestModel {
        var conversation: ConversationDetailRequestModel? = null

        reader.f()
        while (reader.k()) {
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                0 -> {
                    conversation = conversationAdapter.a(reader)
                    // An explicit null throws here, while a missing key throws after the loop.
                    if (conversation == null) {
                        throw e_2.m(
                            "conversation", "conversation", reader)
                    }
                }
            }
        }
        reader.i()
        // This is reached only when the "conversation" key never appeared.
        if (conversation == null) {
            throw e_2.h(
                "conversation", "conversation", reader)
        }
        return ConversationRequestModel(conversation)
    }

    override fun f(writer: v_2, value: ConversationRequestModel?) {
        // A null model is rejected rather than written.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.f()
        writer.i("conversation")
        conversationAdapter.f(writer, value.conversation)
        writer.h()
    }

    override fun toString(): String {
        // The capacity of 46 matches the length of the appended text.
        return buildString(46) {
            append("GeneratedJsonAdapter(ConversationRequestModel)")
        }
    }
}
