package app.car.model

/**
 * An organization's cars, read as a list. Every check below returns false for an empty list.
 */
@JvmInline
value class Cars(
    val list: List<CarInOrganization>
) : List<CarInOrganization> by list {
    override fun isEmpty(): Boolean = list.isEmpty()

    fun hasActiveCar(): Boolean =
        list.any { car -> car.status.code is CarStatus.CarStatusType.ActiveStatus }

    /**
     * Availability here follows isCanEdit alone, not the status code.
     */
    fun hasAvailableCar(): Boolean =
        list.any { car -> car.canEdit }

    fun hasInWorkOrActiveCar(): Boolean =
        list.any {
            it.status.code is CarStatus.CarStatusType.InWorkStatus ||
                it.status.code is CarStatus.CarStatusType.ActiveStatus
        }

    fun hasFreeRideCar(): Boolean =
        list.any { it.status.code is CarStatus.CarStatusType.FreeRideStatus }
}
