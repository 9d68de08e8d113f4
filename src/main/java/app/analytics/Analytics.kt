package app.analytics

/** The event facade under the package some callers import it from: one class, analytics.Analytics. */
typealias Analytics = analytics.Analytics
