package app.analytics

/** The analytics the login view model is given. */
interface AnalyticsProvider
