/*
 * Hands an activity or fragment to the HostListener found on its context, checking the context
 * itself first and then its application context.
 */
package app.di11

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

object HostNotifier {
    @JvmStatic
    fun notifyActivity(activity: Activity) {
        var c: Context = activity
        while (c !is HostListener) {
            c = c.applicationContext
        }
        (c as HostListener).onActivity(activity)
    }

    @JvmStatic
    fun notifyFragment(fragment: Fragment) {
        // requireContext throws if the fragment is not attached.
        var c: Context = fragment.requireContext()
        while (c !is HostListener) {
            c = c.applicationContext
        }
        (c as HostListener).onFragment(fragment)
    }
}
