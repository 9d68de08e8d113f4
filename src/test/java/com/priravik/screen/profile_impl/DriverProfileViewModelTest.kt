/*
 * Builds the profile view model with a real analytics object over a tracker that accepts every
 * event, and placeholders for every other collaborator. It then taps one row of each type and
 * checks what each tap emits. All five observed LiveData write into one list, so the assertion
 * fixes both which stream each row uses and the order of the emissions.
 */
package com.priravik.screen.profile_impl

import analytics.EventParams
import analytics.EventTracker
import app.navigation12.Screen
import app.profile.analytics.ProfileAnalytics
import com.priravik.remote.dto.SimpleListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DriverProfileViewModelTest {

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /** Collaborators that the row clicks below never reach: built without running their constructors. */
    private fun <T> untouched(type: Class<T>): T = type.cast(
        if (type.isInterface) Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unexpected ${m.name}") }
        else sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(type) }
    )

    /**
     * id and type are the same string; title defaults to "Row" and value to null, so only rows
     * whose result reads a value or title pass them.
     */
    private fun row(type: String, value: String? = null, title: String? = "Row") =
        SimpleListItem(id = type, title = title, type = type, value = value)

    @Test
    fun eachProfileRowOpensWhatItNames() {
        val vm = DriverProfileViewModel(
            untouched(app.push.DriverProfileRepository::class.java), untouched(app.geofencing.NextAddressManager::class.java),
            ProfileAnalytics(tracker), untouched(app.push.PushMessageInteractor::class.java),
            untouched(app.callsign.CallsignSetter::class.java), untouched(app.password.SessionWriter::class.java),
            untouched(app.phone.PhoneUpdater::class.java), untouched(app.logincode.LoginCodeUpdater::class.java),
            untouched(countdown.CountDownController::class.java),
        )
        val seen = mutableListOf<Any?>()
        vm.navigation.observeForever { seen += it }
        vm.action.observeForever { seen += it }
        vm.promoCode.observeForever { seen += "promo $it" }
        vm.deeplink.observeForever { seen += "deeplink $it" }
        vm.externalLink.observeForever { seen += "link ${it.value}" }
        // observeForever hands an already set value to a new observer, so the list is cleared to
        // keep only what the taps emit.
        seen.clear()

        vm.onItemClick(row("Driver_Car"))
        vm.onItemClick(row("Driver_rating"))
        vm.onItemClick(row("Driver_Inn"))
        vm.onItemClick(row("photo_review", "passport", "Passport"))
        vm.onItemClick(row("driver_callsign"))
        vm.onItemClick(row("DRIVER_PROMOCODE_1", "CODE1"))
        vm.onItemClick(row("Deeplink", "app://orders"))
        vm.onItemClick(row("OUTSIDE_LINK", "https://a.example"))
        vm.onItemClick(row("Delete_Profile", "https://delete.example"))
        vm.onItemClick(row("Rules", "https://rules.example", "Rules"))
        // Idling the main looper delivers values that were posted rather than set, before the list
        // is read.
        ShadowLooper.idleMainLooper()

        // One entry per tap, in tap order; for example the photo_review row with value "passport"
        // and title "Passport" yields PhotoReviewList("Passport", "passport"), title first.
        assertEquals(
            listOf(
                Screen.Main, Screen.Settings2, Screen.Close, Screen.PhotoReviewList("Passport", "passport"),
                DriverProfileViewModel.ProfileNavigation.Idle, "promo CODE1", "deeplink app://orders",
                "link https://a.example", "link https://delete.example", Screen.InternalBrowser("https://rules.example", "Rules"),
            ),
            seen,
        )
    }
}
