package featureflags

import app.memory.SystemParameterSource

class PelteDorFlag(
    private val getSystemParameter: SystemParameterSource
) {
    // The feature is on only when the system parameter is "1".
    fun isPelteDorEnabled(): Boolean {
        // A missing parameter, or any value other than "1" such as "true", turns it off.
        return getSystemParameter.get("pelteDor")?.value == "1"
    }
}
