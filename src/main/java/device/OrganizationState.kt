package device

/** The active network: its type name (the mobile subtype for cellular) and the operator name. */
data class OrganizationState(
    val networkType: String?,
    val networkName: String
) {
    /** The type name under the name the analytics callers read it by. */
    val type: String?
        get() = networkType
}
