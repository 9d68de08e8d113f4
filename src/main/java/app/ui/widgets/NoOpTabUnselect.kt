/*
 * A tab callback that ignores the tab; it is the default unselect handler.
 */
package app.ui.widgets

import com.google.android.material.tabs.TabLayout

internal object NoOpTabUnselect : (TabLayout.Tab) -> Unit {
    override fun invoke(p1: TabLayout.Tab) {
        // noop
    }
}
