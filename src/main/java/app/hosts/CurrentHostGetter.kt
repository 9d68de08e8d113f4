package app.hosts

/** Gives the host (base URL) that requests go to now. */
fun interface CurrentHostGetter {
    operator fun invoke(): String
}
