package analytics

/** An event's params under the name the assigned-order panel gives them. */
typealias AnalyticsParams = EventParams

/** The drive-status params (StatusEventReporter.createDriveStatus) under the name the cancel action imports. */
typealias Param = app.analytics4.StatusEventReporter
