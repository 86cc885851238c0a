package co.mellalin.account.documents.data.network.model

import java.lang.reflect.Constructor

class DocumentsResponseModelJsonAdapter(
  moshi: em.e0_2,
) : em.m_2<DocumentsResponseModel>() {
  private val options: io.sentry.f3_2 = io.sentry.f3_2.n("documents")

  private val listOfDocumentResponseModelAdapter: em.m_2<List<DocumentResponseModel>> =
      moshi.c(rj.b_2.i1(List::class.java,
      DocumentResponseModel::class.java), emptySet(), "documents")

  /**
   * This cache is shared across threads. A race only repeats the lookup for the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DocumentsResponseModel>? = null

  override fun a(reader: em.s_2): DocumentsResponseModel {
    var documents: List<DocumentResponseModel>? = null
    // Bit 0 clears when documents is read. 0xfffffffe means the key was present.
    var mask0 = -1
    reader.f()
    while (reader.k()) {
      when (reader.e0(options)) {
        0 -> {
          // An explicit null throws, and only an absent key falls back to the empty default.
          documents = listOfDocumentResponseModelAdapter.a(reader) ?:
              throw gm.e_2.m("documents", "documents", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DocumentsResponseModel(
          documents = documents as List<DocumentResponseModel>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?: DocumentsResponseModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, gm.e_2.c).also { this.constructorRef = it }
    // Reaching this point means the key was absent and mask0 is still -1. The constructor then
    // supplies the emptyList() default.
    return localConstructor.newInstance(documents, mask0, null)
  }

  override fun f(writer: em.v_2, value_: DocumentsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("documents")
    listOfDocumentResponseModelAdapter.f(writer, value_.documents)
    writer.h()
  }

  override fun toString(): String = buildString(44) {
          append("GeneratedJsonAdapter(").append("DocumentsResponseModel")
          append(')') }
}
