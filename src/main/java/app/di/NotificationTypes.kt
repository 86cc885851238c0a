package app.di

/** The type whose value is type; VOID for any other string. */
fun notificationTypeOf(type: String): NotificationType =
    NotificationType.values().firstOrNull { it.value == type } ?: NotificationType.VOID
