package app.commission

/**
 * selectedTariff throws NoSuchElementException when items is empty.
 */
@JvmInline
value class TariffList(val items: List<Commission.Tariff>) {

    /**
     * Compares ids only. Every tariff sharing that id becomes selected, and all others are
     * cleared.
     */
    fun markSelected(
        selectedTariff: Commission.Tariff,
    ): TariffList = TariffList(
        items.map { tariff ->
            tariff.copy(selected = tariff.id == selectedTariff.id)
        }
    )

    // The tariff marked as selected, or the first one when none is marked.
    val selectedTariff: Commission.Tariff
        get() = items.firstOrNull { it.selected } ?: items.first()
}
