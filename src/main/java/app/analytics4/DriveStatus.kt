package app.analytics4

/** The drive-status params (createDriveStatus) under the name the assigned-order panel imports. */
typealias DriveStatus = StatusEventReporter
