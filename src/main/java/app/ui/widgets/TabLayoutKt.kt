/*
 * Registers tab listeners whose callbacks run later on the main thread through one shared Handler.
 * Unselect and reselect events cancel any callback still pending before queuing their own. The
 * listener and any pending posts are removed when the tab layout is detached from its window.
 * linkTabsToPager hands per-position tab setup to a TabLayoutMediator tied to a ViewPager2.
 */
package app.ui.widgets

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

fun TabLayout.addTabCallbacks(
    tabReselected: (TabLayout.Tab) -> Unit = NoOpTabReselect,
    tabUnselected: (TabLayout.Tab) -> Unit = NoOpTabUnselect,
    tabSelected: (TabLayout.Tab) -> Unit = NoOpTabSelect,
) {
    val handler = Handler(Looper.getMainLooper())

    val listener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            handler.post {
                tabSelected(tab)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Drops any callback still queued, such as a select from an earlier quick switch,
            // before queuing this one.
            handler.removeCallbacksAndMessages(null)
            handler.post {
                tabUnselected(tab)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            handler.removeCallbacksAndMessages(null)
            handler.post {
                tabReselected(tab)
            }
        }
    }
    this.addOnTabSelectedListener(listener)
    handler.removeCallbacksAndMessages(null)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // noop
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Removal is permanent: re-attaching does nothing, so the callbacks must be registered
            // again.
            this@addTabCallbacks.removeOnTabSelectedListener(listener)
            handler.removeCallbacksAndMessages(null)
        }
    })
}

fun TabLayout.linkTabsToPager(viewPager: ViewPager2, tabConfigs: (TabLayout.Tab, Int) -> Unit) {
    TabLayoutMediator(this, viewPager) { tab, position ->
        tabConfigs(tab, position)
    }.attach()
}
