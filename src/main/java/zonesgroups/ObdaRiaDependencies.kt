package zonesgroups

import com.quararo.zones_groups.obdaria.FilterTariffsViewModel
import core.AppComponent

/** What the tariff filter screen asks of the app component beyond BaseActivity's members. */
interface ObdaRiaDependencies : AppComponent {
    /** A new view model on every call. */
    fun filterTariffsViewModel(): FilterTariffsViewModel
}
