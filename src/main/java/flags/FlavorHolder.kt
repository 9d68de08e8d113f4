package flags

/** The build flavor of the running app, set once at start from the app's configuration. */
class FlavorHolder {
    @Volatile
    private var flavor: String = ""

    fun set(flavor: String) {
        this.flavor = flavor
    }

    fun get(): String = flavor

    companion object {
        @JvmField
        val instance = FlavorHolder()
    }
}
