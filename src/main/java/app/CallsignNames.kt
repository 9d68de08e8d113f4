package app

import app.callsign.CallsignGetter

/** The callsign getter called as a function, as the callsign reporter calls it. */
internal suspend operator fun CallsignGetter.invoke(): String = getCallsign()
