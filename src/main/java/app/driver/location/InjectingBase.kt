/*
 * Injects activities and fragments when HostListener reports them, by looking up the screen's
 * runtime class in ScreenRegistry, creating an object from the registered entry and handing the
 * screen to its inject method. Screens with no entry are skipped without any error. An entry whose
 * product is not the matching injector type throws instead.
 */
package app.driver.location

import android.app.Activity
import androidx.fragment.app.Fragment
import app.PriravikApplication
import app.di11.ActivityInjector
import app.di11.FragmentInjector
import app.di11.HasActivityInjector
import app.di11.HasFragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry

abstract class InjectingBase : PriravikApplication(), HasFragmentInjector, HasActivityInjector, IgnoreController,
    HostListener {
    /** HostNotifier reports each screen that asks to be injected here. */
    override fun onActivity(activity: Activity) = injectActivity(activity)

    override fun onFragment(fragment: Fragment) = injectFragment(fragment)

    override fun injectFragment(fragment: Fragment) {
        // The key is the exact runtime class, so a subclass of a registered fragment finds no
        // entry and is left uninjected.
        ScreenRegistry.fragmentScreens[fragment.javaClass]?.let {
            val injectingFragment = it.create(fragment)
            if (injectingFragment is FragmentInjector) {
                injectingFragment.inject(fragment)
            } else {
                // Throwing here stops the app the first time a misregistered screen is injected,
                // rather than letting it run without its dependencies.
                throw Exception("${injectingFragment} должен наследовать FragmentInjector")
            }
        }
    }

    override fun injectActivity(activity: Activity) {
        ScreenRegistry.activityScreens[activity.javaClass]?.let {
            val injectingActivity = it.create(activity)
            if (injectingActivity is ActivityInjector) {
                injectingActivity.inject(activity)
            } else {
                throw Exception("${injectingActivity} должен наследовать ActivityInjector")
            }
        }
    }
}
