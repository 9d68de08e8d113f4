/*
 * Declares the contract the order detail map component reads from its parent, and the fragment
 * injector that the component is handed out as. The parent contract is a flat set of accessors,
 * one per dependency. All of them are functions except the cancel repository, which is a property.
 * OrderDetailMapSubcomponent adds no members of its own; it only redeclares FragmentInjector's
 * inject.
 */
package app.component

import air.DriverSessionManager
import air.DriverStateRepository
import air.OrderRepository
import analytics.EventTracker
import androidx.fragment.app.Fragment
import app.cache2.CacheStore
import app.config.AppConfig
import app.di11.FragmentInjector
import app.driver.location.LegacyCoreContract
import app.driver.location.SoundManager
import app.lanlanor.PushEvents
import app.location4.LocationFilter
import app.map.MapStyleRepository
import app.order.detail.OrderActionMapper
import app.order.detail.PriceDetailsCache
import app.providers.settings.ThemeRepository
import app.push.OrderCancelRepository
import app.remote.api.OrderApi
import app.remote.api.SharedIntercityApi
import app.review.OrderReviewFeature
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.quararo.web.WebViewLauncher
import map.ContextProvider
import supportcache.SupportCache

/**
 * What the order detail map's component ([OrderDetailMapComponent]) reads from its parent
 * component: the app component, or an activity or fragment component that offers the same.
 */
interface ApplicationComponent {
    fun cacheStore(): CacheStore
    fun driverStateRepository(): DriverStateRepository
    fun eventTracker(): EventTracker
    fun webViewLauncher(): WebViewLauncher
    fun pushEvents(): PushEvents
    fun appConfig(): AppConfig
    fun orderReviewFeature(): OrderReviewFeature
    fun mapStyleRepository(): MapStyleRepository
    fun themeRepository(): ThemeRepository
    fun contextProvider(): ContextProvider
    fun locationFilter(): LocationFilter
    fun getOrderApi(): OrderApi
    fun sharedIntercityApi(): SharedIntercityApi
    fun getOrderRepository(): OrderRepository
    fun driverSessionManager(): DriverSessionManager
    fun getLegacyCoreContract(): LegacyCoreContract
    /**
     * Because this is a property, Kotlin implementers override it with val, and Java implementers
     * see it as getOrderCancelRepository().
     */
    val orderCancelRepository: OrderCancelRepository
    fun supportCache(): SupportCache
    fun pushNotificationBuilder(): PushNotificationBuilder
    fun orderActionMapper(): OrderActionMapper
    fun soundManager(): SoundManager
    fun priceDetailsCache(): PriceDetailsCache
}

/** The order detail map's screen component, as the registry hands it to the fragment injector. */
interface OrderDetailMapSubcomponent : FragmentInjector {
    /**
     * Redeclared with the same signature, so any implementation of FragmentInjector's inject also
     * satisfies this interface.
     */
    override fun inject(fragment: Fragment)
}
