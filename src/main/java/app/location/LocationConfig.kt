/*
 * Holds location settings built once through Builder and published through the companion instance,
 * which LocationThread reads on every config access. Builder starts from defaults, and build()
 * copies each builder value into read-only fields, so later builder changes do not reach a built
 * config. instance is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.location

/**
 * @property timeoutMillis Время, после которого провайдер локации перезапускается, если локация не принята
 */
class LocationConfig private constructor(builder: Builder) {
    /**
     * toList copies the builder list, so interceptors added after build() are not seen here;
     * LocationThread folds them in this order.
     */
    val interceptors = builder.interceptors.toList()
    val timeoutMillis: Long = builder.timeoutMillis
    val provider: LocationFilter2 = builder.provider
    val retryEnabled: Boolean = builder.retryEnabled
    val backgroundEnabled: Boolean = builder.backgroundEnabled
    val intervalMillis: Long = builder.intervalMillis
    val fastestIntervalMillis: Long = builder.fastestIntervalMillis
    val maxWaitMillis: Long = builder.maxWaitMillis
    val minDistanceMeters = builder.minDistanceMeters
    val idleIntervalMillis = builder.idleIntervalMillis
    val settleDelayMillis = builder.settleDelayMillis
    val startBackoff = builder.startBackoff
    val stopBackoff = builder.stopBackoff
    var retryPolicy = builder.retryPolicy
        private set

    class Builder {
        val interceptors: MutableList<LocationInterceptor> = ArrayList()
        /**
         * Several setters here are private, so timeoutMillis, backgroundEnabled, maxWaitMillis,
         * idleIntervalMillis and settleDelayMillis always keep these defaults when set from
         * outside the builder.
         */
        var timeoutMillis: Long = 60_000L
            private set
        var provider: LocationFilter2 = LocationFilter2.AcceptAllFilter()
        var minDistanceMeters: Float = 5.0F
        var retryEnabled: Boolean = true
        var backgroundEnabled: Boolean = true
            private set
        var intervalMillis: Long = 1_000L
        var fastestIntervalMillis: Long = 1_000L
        var maxWaitMillis: Long = 1_000L
            private set
        var idleIntervalMillis: Long = 1_000L
            private set
        var settleDelayMillis: Long = 3_000L
            private set
        var retryPolicy: PermissionChecker = DefaultPermissionChecker()
        var startBackoff: LocationDialog.Factory = DefaultDialogFactory()
        var stopBackoff: LocationDialog.Factory = DefaultDialogFactory()

        fun addInterceptor(interceptor: LocationInterceptor) {
            interceptors.add(interceptor)
        }

        fun build() = LocationConfig(this)
    }

    companion object {
        lateinit var instance: LocationConfig
    }
}
