package app.callsign

/** Saves the driver's callsign; null clears it. */
interface CallsignSetter {
    suspend fun setCallsign(newValue: String?)
}
