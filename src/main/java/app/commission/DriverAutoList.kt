/*
 * Immutable wrapper over the auto list. Each select call returns a new list, so the caller must
 * keep the returned value.
 */
package app.commission

@JvmInline
value class DriverAutoList(val items: List<Commission.DriverAuto>) {

    fun selectAuto(selectedAuto: Commission.DriverAuto): DriverAutoList {
        return DriverAutoList(items.map {
            it.copy(selected = it.id == selectedAuto.id)
        })
    }

    fun selectTariff(selectedTariff: Commission.Tariff): DriverAutoList {
        // Only an auto already marked selected gets the tariff, so call selectAuto first. If no
        // auto is selected, the list stays unchanged.
        return DriverAutoList(items.map { driverAuto ->
            if (driverAuto.selected)
                driverAuto.copy(
                    tariffs = driverAuto.tariffs.markSelected(selectedTariff)
                )
            else
                driverAuto
        })
    }

    /** Falls back to the last auto when none is selected. */
    fun findSelected(): Commission.DriverAuto {
        // Throws NoSuchElementException on an empty list.
        return items.find { it.selected }
            ?: items.last()
    }
}
