package app.di11

import androidx.fragment.app.Fragment

/**
 * Builds the component of one fragment class; values of ScreenRegistry.fragmentScreens. As with
 * [DestinationFactory], each form of the one method falls through to the next, so a resolver
 * overrides any one of them.
 */
interface DestinationResolver {
    fun create(destination: Any): Destination = resolve(destination)

    fun resolve(destination: Any): Destination = create(destination as Fragment)

    fun create(destination: Fragment): Destination = resolve(destination)

    fun resolve(destination: Fragment): Destination = createComponent(destination)

    fun createComponent(destination: Fragment): Destination = invoke(destination)

    fun invoke(destination: Fragment): Destination = resolveDestination(destination)

    fun resolveDestination(destination: Fragment): Destination = toNavDestination(destination)

    fun toNavDestination(destination: Fragment): Destination = create(destination as Any)
}
