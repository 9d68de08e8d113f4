package app.di11

import Y.i_2

/**
 * Lazily built maps keyed by activity and fragment classes. The callers reach the maps under
 * several names, statically and through [instance]; every name reads the same two maps.
 */
object ScreenRegistry {
    @JvmStatic
    val instance: ScreenRegistry get() = this
    val feature: ScreenRegistry get() = this

    /**
     * kotlin.lazy without a mode is synchronized, so each initializer runs at most once, even when
     * first read from several threads.
     */
    private val activityScreensDelegate = lazy(ActivityScreenMapInitializer.INSTANCE)

    private val fragmentScreensDelegate = lazy(FragmentScreenMapInitializer.INSTANCE)

    @Suppress("UNCHECKED_CAST")
    val activityScreens: i_2<Class<*>, DestinationFactory>
        @JvmName("activityScreenMap") get() = activityScreensDelegate.value as i_2<Class<*>, DestinationFactory>

    @Suppress("UNCHECKED_CAST")
    val fragmentScreens: i_2<Class<*>, DestinationResolver>
        @JvmName("fragmentScreenMap") get() = fragmentScreensDelegate.value as i_2<Class<*>, DestinationResolver>

    fun getActivityScreens() = activityScreens

    fun getFragmentScreens() = fragmentScreens

    val activityScreenRegistry get() = activityScreens
    val fragmentScreenRegistry get() = fragmentScreens
    val activityFactories get() = activityScreens
    val fragmentFactories get() = fragmentScreens
}
