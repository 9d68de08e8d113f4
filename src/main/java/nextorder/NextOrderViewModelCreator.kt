package nextorder

import Ti.a_2
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.push.IntercityOrderInteractor
import com.priravik.next_order.NextOrderViewModel

/**
 * Keeps one a_2 handle per dependency and resolves it only when a view model is built.
 */
class NextOrderViewModelCreator(
	private val memoryRepository: a_2<NextOrderCache>,
	private val timer: a_2<NextOrderTimer>,
	private val ordersInteractor: a_2<IntercityOrderInteractor>,
	private val toastController: a_2<MessageChannels>,
	private val appEvent: a_2<PushEvents>,
	private val analytics: a_2<OrderChainAnalytics>,
	private val soundsController: a_2<SoundManager>
) {

	companion object {

		/**
		 * JvmStatic lets Java callers call create() directly, without going through Companion.
		 */
		@JvmStatic
		fun create(
			memoryRepository: a_2<NextOrderCache>,
			timer: a_2<NextOrderTimer>,
			ordersInteractor: a_2<IntercityOrderInteractor>,
			toastController: a_2<MessageChannels>,
			appEvent: a_2<PushEvents>,
			analytics: a_2<OrderChainAnalytics>,
			soundsController: a_2<SoundManager>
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
		 * Arguments are passed by position, so their order must follow the NextOrderViewModel
		 * constructor.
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
	 * Every call resolves each dependency again and returns a new view model; autoAccept is passed
	 * through unchanged.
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
