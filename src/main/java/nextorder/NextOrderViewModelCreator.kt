/*
 * Builds NextOrderViewModel instances. createViewModel takes the per-call autoAccept flag, pulls
 * every other dependency from its Provider at that moment, and passes them all to newViewModel.
 * The static create and newViewModel let generated or test code build the creator or a view model
 * directly.
 */
package nextorder

import javax.inject.Provider
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.push.IntercityOrderInteractor
import com.priravik.next_order.NextOrderViewModel

/**
 * Keeps one Provider handle per dependency and resolves it only when a view model is built.
 */
class NextOrderViewModelCreator(
	private val memoryRepository: Provider<NextOrderCache>,
	private val timer: Provider<NextOrderTimer>,
	private val ordersInteractor: Provider<IntercityOrderInteractor>,
	private val toastController: Provider<MessageChannels>,
	private val appEvent: Provider<PushEvents>,
	private val analytics: Provider<OrderChainAnalytics>,
	private val soundsController: Provider<SoundManager>
) {

	companion object {

		@JvmStatic
		fun create(
			memoryRepository: Provider<NextOrderCache>,
			timer: Provider<NextOrderTimer>,
			ordersInteractor: Provider<IntercityOrderInteractor>,
			toastController: Provider<MessageChannels>,
			appEvent: Provider<PushEvents>,
			analytics: Provider<OrderChainAnalytics>,
			soundsController: Provider<SoundManager>
		): NextOrderViewModelCreator {
			return NextOrderViewModelCreator(
				memoryRepository = memoryRepository,
				timer = timer,
				ordersInteractor = ordersInteractor,
				toastController = toastController,
				appEvent = appEvent,
				analytics = analytics,
				soundsController = soundsController
			)
		}

		/**
		 * Passes arguments to the constructor by position, so their order here must follow the
		 * order of NextOrderViewModel's constructor parameters.
		 */
		fun newViewModel(
			autoAccept: Boolean,
			memoryRepository: NextOrderCache,
			timer: NextOrderTimer,
			ordersInteractor: IntercityOrderInteractor,
			toastController: MessageChannels,
			appEvent: PushEvents,
			analytics: OrderChainAnalytics,
			soundsController: SoundManager
		): NextOrderViewModel {
			return NextOrderViewModel(
				autoAccept,
				memoryRepository,
				timer,
				ordersInteractor,
				toastController,
				appEvent,
				analytics,
				soundsController
			)
		}
	}

	/**
	 * Each call resolves all seven providers anew, so whether view models share a dependency
	 * depends on how that Provider is scoped.
	 */
	fun createViewModel(autoAccept: Boolean): NextOrderViewModel {
		return newViewModel(
			autoAccept = autoAccept,
			memoryRepository = memoryRepository.get(),
			timer = timer.get(),
			ordersInteractor = ordersInteractor.get(),
			toastController = toastController.get(),
			appEvent = appEvent.get(),
			analytics = analytics.get(),
			soundsController = soundsController.get()
		)
	}
}
