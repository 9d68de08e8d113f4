/*
 * Exposes SupportActivity's class and opens it from a context by setting that class on the base
 * intent from createIntent.
 */
package app.navigation3

import android.content.Context
import app.intent.createIntent
import app.support.SupportFeature
import com.priravik.screen.support_impl.SupportActivity

class SupportNavigator : SupportFeature {
    override fun getActivityClass(): Class<*> {
        return SupportActivity::class.java
    }

    override fun openSupport(context: Context) {
        val intent = createIntent()
        intent.setClass(context, SupportActivity::class.java)
        context.startActivity(intent)
    }
}
