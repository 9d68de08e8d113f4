/*
 * Two-state sealed choice whose isShown and isSkipped are each true only for the matching object.
 */
package app.main

sealed class StartScreenChoice {
    object Shown : StartScreenChoice()
    object Skipped : StartScreenChoice()

    val isShown: Boolean
        get() {
            return this is Shown
        }

    val isSkipped: Boolean
        get() {
            return this is Skipped
        }
}
