/*
 * Returns only the entries whose isSelected is false, in their original order.
 */
package app.tariff.filter

import app.obdaria.ObdaRia

class UnselectedTariffFilter() {
    fun filterUnselected(filterTariffs: List<ObdaRia>): List<ObdaRia> {
        return filterTariffs.filterNot { it.isSelected }
    }
}
