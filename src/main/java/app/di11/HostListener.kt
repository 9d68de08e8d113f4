package app.di11

import android.app.Activity
import androidx.fragment.app.Fragment

/** Told by HostNotifier of each activity and fragment that asks to be injected. */
interface HostListener {
    fun onActivity(activity: Activity)

    fun onFragment(fragment: Fragment)
}
