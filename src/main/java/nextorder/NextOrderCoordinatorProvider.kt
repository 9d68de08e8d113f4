/*
 * Factory that builds a new NextOrderCoordinator on every get(). Each coordinator has its own job,
 * mutex and scope and works on the NextOrderCache resolved from the Provider at that call.
 */
package nextorder

import javax.inject.Provider
import dagger.internal.Factory

class NextOrderCoordinatorProvider(
	private val memoryRepository: Provider<NextOrderCache>
) : Factory<NextOrderCoordinator> {

	companion object {

		@JvmStatic
		fun create(memoryRepository: Provider<NextOrderCache>): NextOrderCoordinatorProvider {
			return NextOrderCoordinatorProvider(memoryRepository)
		}

		fun createCoordinator(memoryRepository: NextOrderCache): NextOrderCoordinator {
			return NextOrderCoordinator(memoryRepository)
		}
	}

	override fun get(): NextOrderCoordinator {
		return createCoordinator(memoryRepository.get())
	}
}
