/*
 * Hosts the menu screen. start launches it with a group code and a title as extras, and onCreate
 * sets the layout, passes those extras to the menu navigation graph as MenuFragmentArgs, and
 * subscribes to upgrade events from the app event provider. An emitted upgrade type opens a
 * non-cancelable dialog, and its positive button reports the confirmation through the injected
 * analytics.
 */
package com.quararo.menu

import app.analytics3.CalsavoUpgradeAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.priravik.driver.ui.activities.BaseActivity
import app.analytics.orders.MessageDialog
import app.lanlanor.PushEvents
import app.intent.createIntent
import javax.inject.Inject
import calsavo.entity.CalsavoUpgradeTypeEntity
import app.livedata.observeOnce
import androidx.navigation.Navigation
import resources.Ids
import resources.Layouts
import resources.NavGraphs
import app.resources3.StringIds

class MenuActivity : BaseActivity() {

    companion object {

        fun start(context: Context, groupCode: String, title: String) {
            createIntent("group_code" to groupCode, "title" to title).apply {
                setClass(context, MenuActivity::class.java)
                // CLEAR_TOP closes the activities above an existing MenuActivity in the task
                // instead of stacking another copy.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(this)
            }
        }

        /**
         * This lives in the companion, so it takes the activity explicitly to reach the injected
         * analytics field.
         */
        private fun showUpgradeDialog(
            activity: MenuActivity,
            upgradeType: CalsavoUpgradeTypeEntity.UpgradeType
        ) {
            MessageDialog
                .Builder(activity)
                .setTitleRes(StringIds.calsavo_upgrade_dialog_title)
                .setMessageRes(StringIds.calsavo_upgrade_dialog_message)
                .setPositiveTextRes(StringIds.calsavo_upgrade_dialog_button)
                .setPositiveCallback { activity.calsavoUpgradingDialogMessageAnalytics.sendUpgradeConfirmation(upgradeType) }
                .showNonCancelableTracked()
        }
    }

    @Inject
    lateinit var calsavoUpgradingDialogMessageAnalytics: CalsavoUpgradeAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the layout cannot be set up, the activity finishes without setting the graph or
        // observing events.
        if (setContentLayoutWithWidget(Layouts.activity_menu, false)) {

            // The graph must be set after the layout, because the layout holds nav_host. The title
            // is passed in as groupName.
            MenuFragmentArgs(groupCode, groupTitle).let { args ->
                Navigation.findNavController(this, Ids.nav_host).setGraph(NavGraphs.menu_graph, args.toBundle())
            }

            (appEventProvider.get() as PushEvents).getUpgradeLiveData().observeOnce(this) {
                showUpgradeDialog(this, it)
            }
        } else {
            finish()
        }
    }

    private val groupCode: String
        get() = intent.getStringExtra("group_code")!!

    private val groupTitle: String?
        get() = intent.getStringExtra("title")
}
