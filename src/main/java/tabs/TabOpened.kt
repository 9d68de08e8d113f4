package tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [action] once the tab's view is shown. The main screen attaches a tab's fragment when its
 * tab is opened and detaches it when another tab is picked, so each opening creates a new view
 * and runs [action] once; a return from another screen does not.
 */
fun doOnTabOpened(fragment: Fragment, action: () -> Unit) {
    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            action()
        }
    })
}
