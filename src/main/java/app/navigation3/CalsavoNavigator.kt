/*
 * Implements CalsavoFeature by mapping each request onto a concrete screen. Two methods only
 * return activity classes, for callers that build their own intents or check which screen is
 * showing. Activate, cash-out and top-up build an intent with createIntent, point it at the
 * activity and start it from the given context. Premium defers to the activity's own start method,
 * and the ID is shown as a dialog.
 */
package app.navigation3

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.quararo.calsavo.activatebase.ActivateCalsavoActivity
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumActivity
import com.quararo.calsavo.cashout.CashOutCalsavoActivity
import com.quararo.calsavo.topup.TopUpCalsavoActivity
import app.intent.createIntent
import calsavo.CalsavoFeature
import calsavo.CalsavoIdDialogFragment

class CalsavoNavigator : CalsavoFeature {
    /**
     * Returns the class itself rather than an intent, so the caller decides how the screen is
     * launched.
     */
    override fun premiumActivityClass(): Class<*> {
        return ActivateCalsavoPremiumActivity::class.java
    }

    override fun activateCalsavoActivityClass(): Class<*> {
        return ActivateCalsavoActivity::class.java
    }

    /**
     * Starts the activity directly from whatever context is passed, with no extras.
     */
    override fun openActivateCalsavo(context: Context) {
        val intent = createIntent()
        intent.setClass(context, ActivateCalsavoActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The promotion string is forwarded unchanged, and the activity builds its own intent from it.
     */
    override fun openActivatePremium(context: Context, promotion: String) {
        ActivateCalsavoPremiumActivity.start(context, promotion)
    }

    override fun openCashOut(context: Context) {
        val intent = createIntent()
        intent.setClass(context, CashOutCalsavoActivity::class.java)
        context.startActivity(intent)
    }

    override fun openTopUp(context: Context) {
        val intent = createIntent()
        intent.setClass(context, TopUpCalsavoActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Returns early when the state is saved, so the dialog is dropped rather than queued for
     * later.
     */
    override fun showCalsavoId(fragmentManager: FragmentManager, id: String) {
        // A dialog cannot be shown once the state has been saved
        if (fragmentManager.isStateSaved) return
        // The tag "calsavo_id" identifies this dialog within the given fragment manager.
        CalsavoIdDialogFragment.newInstance(id).show(fragmentManager, "calsavo_id")
    }
}
