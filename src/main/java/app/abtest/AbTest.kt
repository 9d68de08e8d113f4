package app.abtest

/** One A/B test from the remote config: its key (with the "abtest_" prefix) and its group. */
data class AbTest(
    val name: String,
    val value: String
) {
    /** The group the driver is in (the test's value), as the login sends it. */
    val group: String get() = value
}
