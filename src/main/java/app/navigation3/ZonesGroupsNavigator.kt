package app.navigation3

import app.network2.ZonesGroupsFeature
import com.quararo.zones_groups.obdaria.ObdaRiaActivity

/** The zones and groups screen as the deep links' "obdaria" action reaches it. */
class ZonesGroupsNavigator : ZonesGroupsFeature {
    override fun getActivityClass(): Class<*> = ObdaRiaActivity::class.java
}
