package app.permission

/** The runtime-permission helpers under the name the wizard and the camera navigator import. */
typealias PermissionUtils = permissions.PermissionUtils
