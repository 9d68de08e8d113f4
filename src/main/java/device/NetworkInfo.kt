package device

/** The active network: its type (such as "LTE" or "WIFI") and the operator's name ("0" on Wi-Fi). */
data class NetworkInfo(val type: String, val name: String)
