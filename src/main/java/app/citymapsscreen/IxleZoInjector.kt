package app.citymapsscreen

import com.quararo.preferences.ixlezo.IxleZoActivity
import permission.flow.PermissionAnalytics

/** Sets the field of IxleZoActivity that IxleZoComponent hands in as a value. */
object IxleZoInjector {
    @JvmStatic
    fun inject(instance: IxleZoActivity, mapsRepository: PermissionAnalytics) {
        instance.mapsRepository = mapsRepository
    }
}
