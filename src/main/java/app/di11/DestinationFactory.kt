package app.di11

import android.app.Activity

/**
 * Builds the component of one activity class; values of ScreenRegistry.activityScreens. The
 * factories name their one method in several forms: each form falls through to the next, so a
 * factory overrides any one of them and every caller reaches it.
 */
interface DestinationFactory {
    fun create(destination: Any): Destination = resolve(destination)

    fun resolve(destination: Any): Destination = buildComponent(destination)

    fun buildComponent(destination: Any): Destination = buildDestination(destination)

    fun buildDestination(destination: Any): Destination = map(destination)

    fun map(destination: Any): Destination = create(destination as Activity)

    fun create(destination: Activity): Destination = resolve(destination)

    fun resolve(destination: Activity): Destination = createComponent(destination)

    fun createComponent(destination: Activity): Destination = invoke(destination)

    fun invoke(destination: Activity): Destination = build3(destination)

    fun build3(destination: Activity): Destination = toNavDestination(destination)

    fun toNavDestination(destination: Activity): Destination = create(destination as Any)
}
