package screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [action] each time [fragment] is shown: on every resume while it is not hidden. */
fun doOnScreenShown(fragment: Fragment, action: () -> Unit) {
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (!fragment.isHidden) action()
        }
    })
}
