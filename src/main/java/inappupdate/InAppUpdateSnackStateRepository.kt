package inappupdate

/**
 * Remembers whether the snackbar offering to install a downloaded update was shown. Held by the
 * app component, so the answer lasts for the process: a driver who dismissed it is not asked again
 * on every tab change.
 */
class InAppUpdateSnackStateRepository {
    private var shown = false

    fun wasShown(): Boolean = shown

    fun markShown() {
        shown = true
    }
}
