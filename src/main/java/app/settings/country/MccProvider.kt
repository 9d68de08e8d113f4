package app.settings.country

/** Gives the mobile country code of the current country, or null when none is known. */
interface MccProvider {
    suspend fun resolveCountry(): Int?

    suspend operator fun invoke(): Int? = resolveCountry()

    suspend fun getMcc(): Int? = resolveCountry()

    suspend fun load(): Int? = resolveCountry()

    suspend fun execute(): Int? = resolveCountry()
}
