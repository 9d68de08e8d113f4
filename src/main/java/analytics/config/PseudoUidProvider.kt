package analytics.config

/** Keeps the pseudo user id of the analytics session ("" while none is stored). */
interface PseudoUidProvider {
    fun getPseudoUuid(): String

    fun setPseudoUuid(value: String)
}
