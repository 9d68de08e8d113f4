package analytics

/** The fuel-station events round their distances the way DistanceUtils does for orders. */
object CurrentLanguageSource {

    @JvmStatic
    fun round(km: Double): Double = DistanceUtils.convert(km)
}
