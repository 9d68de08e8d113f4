package app.auth.session

/**
 * The session's location status config: the radii (in metres) within which the driver counts as
 * at a status point, in place at an address, and inside a zone.
 */
data class OptionsRemoteRepository(
    val statusRadius: Int,
    val inplaceRadius: Int,
    val zoneRadius: Int
)
