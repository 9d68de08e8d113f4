package location

import app.location6.LocationParams

/** The current position's request parameters (LocationParams) as a string map. */
@Suppress("UNCHECKED_CAST")
fun locationParamsMap(): Map<String, String> = LocationParams.getLocationParams() as Map<String, String>
