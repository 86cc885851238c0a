package app.settings

/** Source of the coach's notification settings. */
interface SettingsRepository
