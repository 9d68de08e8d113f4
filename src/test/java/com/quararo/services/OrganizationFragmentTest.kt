package com.quararo.services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.car.model.Account
import app.car.model.CachedDriverInfo
import app.car.model.CarInOrganization
import app.car.model.CarStatus
import app.car.model.Cars
import app.car.model.DriverFullInfo
import app.car.model.DriverInfoLoader
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationFullInfo
import app.car.model.OrganizationSubInfo
import app.car.model.OrganizationSync
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.di11.HostListener
import app.inject.organization.OrganizationComponent
import app.inject.organization.OrganizationDependencies
import app.model.Car
import app.model.Color
import app.organization2.DriverInfoQueryRefresher
import app.organization2.DriverInfoRefresher
import app.organization2.OrganizationActionsRepository
import app.organization2.PairedRefresher
import app.organization2.RepositoryRefresher
import app.replenish.ReplenishFeature
import avatar.AvatarProvider
import avatar.AvatarRepository
import com.quararo.web.WebViewLauncher
import java.lang.reflect.Proxy
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One organization's screen as its component injects it: its info rows and its cars are listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrganizationFragmentTest.HostApp::class)
class OrganizationFragmentTest {

    class HostApp : Application(), HostListener {
        lateinit var dependencies: OrganizationDependencies

        override fun onActivity(activity: Activity) = Unit

        override fun onFragment(fragment: Fragment) {
            OrganizationComponent.builder().setDependencies(dependencies).build().inject(fragment)
        }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theOrganizationsInfoAndCarsAreListed() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        val store = CacheStore()
        val cached = CachedDriverInfo(store)
        val sync = OrganizationSync(cached, DriverInfoLoader(unused()), AvatarProvider(AvatarRepository(store)))
        val actions = OrganizationActionsRepository(unused())
        cached.set(DriverFullInfo(
            DriverFullInfo.PersonalInfo("Ivan", "Petrov"), emptyList(), emptyList(),
            listOf(OrganizationFullInfo(
                7, "Night fleet", null, Account(3, "1500"),
                Cars(listOf(CarInOrganization(
                    Car(1, "Camry", "A123BC", "Toyota", 2019, Color("#FF0000", "red"), true),
                    CarStatus(CarStatus.CarStatusType.FreeRideStatus, "Free", Color("#00FF00")), 11, true, true
                ))),
                listOf(OrganizationSubInfo(OrganizationSubInfo.SubInfoType.AccountNumber, "40817", "Account", null)),
                false
            ))
        ))
        app.dependencies = object : OrganizationDependencies {
            override fun getSendRequestAllAutoToOrganization() = RepositoryRefresher(actions, sync)
            override fun getLocationProvider() = sync
            override fun getReplenishFeature() = unused<ReplenishFeature>()
            override fun getSendRequestToOrganization() = PairedRefresher(actions, sync)
            override fun getUserProfile() = CurrencySymbolReader(CurrencySymbolRepository(store))
            override fun getConfigProvider() = MemoryOrganizationSource(cached)
            override fun getFeatureFlags() = DriverInfoRefresher(actions, sync)
            override fun getEventTracker() = object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = true
            }
            override fun getRefuseOfWorkWithOrganization() = DriverInfoQueryRefresher(actions, sync)
            override fun getWebApi() = unused<WebViewLauncher>()
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OrganizationFragment().apply { arguments = Bundle().apply { putLong("organizationId", 7) } })
            .commitNow()
        // The screen's lists are filled off the main thread: the looper runs, its clock moving on, until they show.
        val expected = listOf("40817", "Account", "Camry", "Free")
        val end = System.currentTimeMillis() + 10_000
        var shown = texts(activity.findViewById(android.R.id.content))
        while (!shown.containsAll(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
            shown = texts(activity.findViewById(android.R.id.content))
        }
        assertTrue(shown.toString(), shown.containsAll(expected))
    }
}
