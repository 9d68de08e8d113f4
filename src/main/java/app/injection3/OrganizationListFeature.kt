package app.injection3

import android.content.Context

/** Opens the list of organizations (services). */
interface OrganizationListFeature {
    fun openOrganizationList(context: Context)
}
