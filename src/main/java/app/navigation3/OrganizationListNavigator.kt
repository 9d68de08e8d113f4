/*
 * Starts OrganizationListActivity from any context by setting an explicit target class on the base
 * intent from createIntent.
 */
package app.navigation3

import android.content.Context
import app.injection3.OrganizationListFeature
import app.intent.createIntent
import com.quararo.services.OrganizationListActivity

class OrganizationListNavigator : OrganizationListFeature {
    override fun openOrganizationList(context: Context) {
        val intent = createIntent()
        intent.setClass(context, OrganizationListActivity::class.java)
        context.startActivity(intent)
    }
}
