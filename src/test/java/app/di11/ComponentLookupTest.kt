/*
 * Checks, under Robolectric with HostApp installed as the application, that a plain activity
 * reaches the application's component both through ComponentLookup.getComponent and through the
 * component extension. It also checks that HostNotifier.notifyActivity hands the activity to the
 * application's HostListener.
 */
package app.di11

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens find the app component and their injector by walking up to the application context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentLookupTest.HostApp::class)
class ComponentLookupTest {

    /**
     * Acts as both the component source and the injection listener. injected records each activity
     * or fragment it is handed, in arrival order, so the test can check that exactly one
     * notification reached it.
     */
    class HostApp : Application(), HostListener, IgnoreController {
        val appComponent = Any()
        val injected = mutableListOf<Any>()

        override fun component(): Any = appComponent

        override fun onActivity(activity: Activity) {
            injected += activity
        }

        override fun onFragment(fragment: Fragment) {
            injected += fragment
        }
    }

    @Test
    fun activityReachesTheApplicationComponentAndInjector() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val app = activity.application as HostApp

        assertSame(app.appComponent, ComponentLookup.getComponent(activity))
        assertSame(app.appComponent, activity.component<Any>())

        // The list must hold only this activity, so a lookup on its own injects nothing.
        HostNotifier.notifyActivity(activity)
        assertEquals(listOf<Any>(activity), app.injected)
    }
}
