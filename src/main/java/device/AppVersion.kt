package device

/** What the device's CPU is: vendor and model from /proc/cpuinfo, and the primary ABI. */
data class AppVersion(
    val vendor: String,
    val model: String,
    val abi: String
)
