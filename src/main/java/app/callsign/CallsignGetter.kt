package app.callsign

/** Reads the driver's saved callsign; an empty string when there is none. */
interface CallsignGetter {
    suspend fun getCallsign(): String

    /** The name the splash gives [getCallsign]. */
    suspend fun get(): String = getCallsign()
}
