/*
 * Returns a new list in which each entry with obdaRia's id gets isSelected set to selected. All
 * other entries stay unchanged.
 */
package app.tariff.filter

import app.obdaria.ObdaRia

class TariffSelector() {
    fun updateSelected(filterTariffs: List<ObdaRia>, obdaRia: ObdaRia, selected: Boolean): List<ObdaRia> {
        return filterTariffs.map { if (it.id == obdaRia.id) it.copy(isSelected = selected) else it }
    }
}
