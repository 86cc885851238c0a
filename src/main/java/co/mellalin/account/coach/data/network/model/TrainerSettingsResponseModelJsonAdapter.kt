package co.mellalin.account.coach.data.network.model

class TrainerSettingsResponseModelJsonAdapter(
  moshi: em.e0_2,
) : em.m_2<TrainerSettingsResponseModel>() {
  /**
   * The position of each name here is the value matched in the when below. Reordering one without
   * the other would assign values to the wrong fields.
   */
  private val options: io.sentry.f3_2 = io.sentry.f3_2.n("id", "settings",
      "user_id")

  private val intAdapter: em.m_2<Int> = moshi.c(Int::class.java, emptySet(),
      "id")

  private val settingsRequestModelAdapter: em.m_2<SettingsRequestModel> =
      moshi.c(SettingsRequestModel::class.java, emptySet(), "settings")

  /**
   * Keys may arrive in any order. Each value is held in a nullable local, and presence is checked
   * only after the whole object has been read.
   */
  override fun a(reader: em.s_2): TrainerSettingsResponseModel {
    var id: Int? = null
    var settings: SettingsRequestModel? = null
    var userId: Int? = null
    reader.f()
    while (reader.k()) {
      when (reader.e0(options)) {
        // A null value throws at once, because the property is a non-null Int.
        0 -> id = intAdapter.a(reader) ?: throw gm.e_2.m("id", "id", reader)
        1 -> settings = settingsRequestModelAdapter.a(reader) ?: throw gm.e_2.m("settings",
            "settings", reader)
        2 -> userId = intAdapter.a(reader) ?: throw gm.e_2.m("userId",
            "user_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.h0()
          reader.i0()
        }
      }
    }
    reader.i()
    return TrainerSettingsResponseModel(
        id = id ?: throw gm.e_2.h("id", "id", reader),
        settings = settings ?: throw gm.e_2.h("settings", "settings", reader),
        userId = userId ?: throw gm.e_2.h("userId", "user_id", reader)
    )
  }

  /**
   * A null model throws rather than being written as null.
   */
  override fun f(writer: em.v_2, value_: TrainerSettingsResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.i("id")
    intAdapter.f(writer, value_.id)
    writer.i("settings")
    settingsRequestModelAdapter.f(writer, value_.settings)
    writer.i("user_id")
    intAdapter.f(writer, value_.userId)
    writer.h()
  }

  override fun toString(): String = buildString(50) {
          append("GeneratedJsonAdapter(").append("TrainerSettingsResponseModel")
          append(')') }
}
