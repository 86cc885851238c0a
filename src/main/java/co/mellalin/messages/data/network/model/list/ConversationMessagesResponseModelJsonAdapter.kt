package co.mellalin.messages.data.network.model.list

import co.mellalin.common.network.MetaResponseModel
import em.e0_2
import em.m_2
import em.s_2
import em.v_2
import gm.e_2
import io.sentry.f3_2
import java.lang.reflect.Constructor
import app.startup.b_2

/**
 * Reads and writes ConversationMessagesResponseModel under the keys "messages" and "meta". The
 * field adapters are obtained once in init and reused on every call.
 */
class ConversationMessagesResponseModelJsonAdapter(moshi: e0_2):
    m_2<ConversationMessagesResponseModel>() {

    private val options: f3_2
    private val messagesAdapter: m_2<List<MessageResponseModel>>
    private val metaAdapter: m_2<MetaResponseModel?>

    @Volatile
    private var cachedConstructor: Constructor<ConversationMessagesResponseModel>? = null

    init {
        val name = "messages"
        // Each name's position is the index that a() matches on: "messages" is 0 and "meta" is 1.
        // If you reorder the names, reorder those branches too.
        options = f3_2.n(name, "meta")
        val type1 = b_2.i1(List::class.java, MessageResponseModel::class.java)
        val emptySet = emptySet<Annotation>()
        messagesAdapter = moshi.c(type1, emptySet, name)
        metaAdapter = moshi.c(
            MetaResponseModel::class.java, emptySet, "meta")
    }

    override fun a(reader: s_2): ConversationMessagesResponseModel {
        var meta: MetaResponseModel? = null
        var messages: List<MessageResponseModel>? = null
        // The mask starts with all bits set. Bit 0 is cleared when "messages" is read and bit 1
        // when "meta" is read, even if meta's value was null.
        var mask0 = -1
        reader.f()
        while (reader.k()) {
            when (reader.e0(options)) {
                -1 -> {
                    reader.h0()
                    reader.i0()
                }
                0 -> {
                    messages = messagesAdapter.a(reader)
                    // An explicit null for "messages" throws. An absent key only leaves bit 0 set.
                    if (messages == null) {
                        throw e_2.m(
                            "messages", "messages", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    meta = metaAdapter.a(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.i()
        // Every property present: call the primary constructor, otherwise let the defaults fill the rest
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            ConversationMessagesResponseModel(messages as List<MessageResponseModel>, meta)
        } else {
            var constructor = this.cachedConstructor
            if (constructor == null) {
                // This is Kotlin's default-argument constructor shape: the model's parameters,
                // then the Int mask, then a trailing marker argument passed as null.
                constructor = ConversationMessagesResponseModel::class.java.getDeclaredConstructor(
                    List::class.java, MetaResponseModel::class.java,
                    Int::class.javaPrimitiveType, e_2.c)
                this.cachedConstructor = constructor
            }
            // Set bits mark absent keys, which take their declared defaults. For example, if only
            // "messages" was read, mask0 is -2 (0xFFFFFFFE), so meta gets its default.
            constructor.newInstance(messages, meta, mask0, null)
        }
    }

    override fun f(writer: v_2, value: ConversationMessagesResponseModel?) {
        // A null model is rejected rather than written.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.f()
        writer.i("messages")
        messagesAdapter.f(writer, value.messages)
        writer.i("meta")
        metaAdapter.f(writer, value.meta)
        writer.h()
    }

    override fun toString(): String {
        // The capacity of 55 is the exact length of the appended text, so change both together.
        return buildString(55) {
            append("GeneratedJsonAdapter(ConversationMessagesResponseModel)")
        }
    }
}
