package app.coroutine

/** What the country selector tells its screens: loading (NoOpStep), the countries, a pick, a failure. */
abstract class CountryEvent
