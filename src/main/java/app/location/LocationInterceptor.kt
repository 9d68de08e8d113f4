package app.location

import android.location.Location

/**
 * Перехватчик получаемых локаций
 */
interface LocationInterceptor {
    /**
     * Вызывается при получении локации
     */
    fun onLocation(location: Location) {}

    /**
     * Фильтрует локацию. Если локация не прошла фильтрацию, будет отдана предыдущая
     *
     * @param location полученная локация
     * @return локация, если она прошла фильтрацию, либо предыдущая
     */
    fun filter(location: Location): Location

    interface ProviderSettings {
        val options: Map<*, *>
        val priorities: Array<Int>

        /**
         * Providers here are keyed by an Int, unlike the provider name strings that
         * LocationManager uses.
         */
        fun setEnabled(provider: Int, enabled: Boolean)
    }
}
