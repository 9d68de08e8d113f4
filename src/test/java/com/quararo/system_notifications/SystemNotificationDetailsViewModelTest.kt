/*
 * Builds SystemNotificationsViewModel through SystemNotificationsFactory over an ItemStore
 * preloaded with two notifications, gps and battery, with the code to show taken from
 * SavedStateHandle. One test opens a listed code and checks its description, the loading flag and
 * the code written to preferences. The other opens an unlisted code and expects close to fire with
 * no notification set.
 */
package com.quararo.system_notifications

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions2.NotificationList
import app.lanlanor.PushEvents
import app.notifications.MarkNotificationShownUseCase
import app.notifications2.ShownNotificationCodes
import app.push3.PushAnalytics
import app.settings4.LocalFlowSource
import app.storage.PreferencesManager
import app.store.ItemStore
import app.system_notifications.SystemNotificationListViewModelFactory
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The details screen of a system notification, built as DetailsComponent builds it. */
@RunWith(RobolectricTestRunner::class)
class SystemNotificationDetailsViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = ItemStore()
    private val preferences = PreferencesManager(context)

    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    private fun open(code: String): SystemNotificationsViewModel {
        // The store is filled inside runBlocking so both entries are present before the view model
        // is created.
        runBlocking {
            store.update(
                NotificationList(
                    listOf(
                        SystemNotificationEntity("gps", "Location is off", "Turn it on", Criticality.Critical, null),
                        SystemNotificationEntity("battery", "Battery saver", "", Criticality.Medium, null)
                    )
                )
            )
        }
        // The push host and deep-link router providers throw AssertionError when called, so the
        // test fails if showing a notification reaches either.
        val factory = SystemNotificationListViewModelFactory(
            { PushEvents(Provider { throw AssertionError("no host update expected") }, PushAnalytics(noAnalytics)) },
            { throw AssertionError("the deep-link router is not needed to show a notification") },
            { LocalFlowSource(store) },
            { MarkNotificationShownUseCase(ShownNotificationCodes(preferences)) }
        )
        return SystemNotificationsFactory(factory).create(SavedStateHandle(mapOf("code" to code)))
    }

    /**
     * Idles the main looper, tests done, sleeps 10 ms, and gives up without failing after 5
     * seconds.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun detailsShowTheNotificationOfTheCodeAndMarkItShown() {
        val vm = open("gps")
        vm.notifications.observeForever { }
        // Observing notifications keeps it active while settle waits for the first value.
        settle { vm.notifications.value != null }

        assertEquals("Turn it on", vm.notifications.value?.description)
        assertEquals(false, vm.loading.value)
        // Opening gps stores only that code under ShownSystemNotificationCodes; nothing is stored
        // for battery.
        assertEquals("gps", preferences.getString("ShownSystemNotificationCodes"))
    }

    @Test
    fun aCodeNoLongerListedClosesTheScreen() {
        val vm = open("roaming")
        var closed = false
        // Any emission of close counts, whatever its value.
        vm.close.observeForever { closed = true }
        vm.notifications.observeForever { }
        settle { closed }

        assertEquals(true, closed)
        // roaming is not in the store, so no notification is ever set.
        assertNull(vm.notifications.value)
    }
}
