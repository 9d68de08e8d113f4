package app.settings

import app.orderdetail.R

/** XML resources of the preference screens. */
object PreferenceXmls {
    /** Empty screen; PermissionPreferenceFragment adds a row per permission. */
    val permissions: Int get() = R.xml.permissions

    /** The general settings screen (SettingsFragment). */
    val preferences: Int get() = R.xml.preferences
}
