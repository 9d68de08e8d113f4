/*
 * Maps next-order updates to OrderFullInfo and writes them into NextOrderCache from background
 * jobs on Dispatchers.Default. update cancels the previous job before launching a new one, and the
 * mutex stops job bodies from overlapping. clear cancels the current job and empties the cache.
 */
package nextorder

import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.ClientInformation
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class NextOrderCoordinator(
	private val memoryRepository: NextOrderCache
) : NextOrderHandler {
	private var job: Job? = null
	/**
	 * Id of the last order written by an update; 0 means none, and it is reset to 0 while
	 * switching orders.
	 */
	private var orderId = 0L

	private val scope = CoroutineScope(Dispatchers.Default)
	private val mutex = Mutex()

	private fun mapToOrderFullInfo(nextOrder: UpdateExResponse.NextOrderInfo): OrderFullInfo {
		return with(nextOrder) {
			OrderFullInfo(
				orderId = this.orderId,
				additionalInformation = additionalInformation,
				lengthOutInfo = lengthOutInfo,
				priceDetailsBlock = PriceDetailsBlock(
					options = this.options?.asList(),
					priceInfo = PriceInfo(
						paymentMethods = this.paymentMethods?.asList(),
						priceString = this.priceString
					)
				),
				clientInformation = ClientInformation(
					informationAboutClient = this.informationAboutClient
				),
				geoInformationBlock = GeoInformationBlock(
					addresses = this.addresses?.asList(),
					additionalInfo = this.additionalInfos?.asList(),
					lengthInfo = this.lengthInfo
				),
				purchases = this.purchases,
				orderDeadline = this.orderDeadline,
				orderAccept = this.orderAccept.toLong()
			)
		}
	}

	override fun update(nextOrder: UpdateExResponse.NextOrderInfo) {
		job?.cancel()
		job = scope.launch {
			mutex.withLock {
				val info = memoryRepository.get()
				// Empty cache: save only when the id differs from the last one written, so a
				// stored orderId 5 followed by an update with 5 writes nothing.
				if (info == null) {
					if (this@NextOrderCoordinator.orderId != nextOrder.orderId) {
						this@NextOrderCoordinator.orderId = nextOrder.orderId
						memoryRepository.save(mapToOrderFullInfo(nextOrder))
					}
					return@launch
				}

				// The cached order has a null or different id, so the cache is emptied before the
				// new order is saved. An update with the same id only refreshes the stored data.
				if (info.orderId == null || info.orderId != nextOrder.orderId) {
					// Сначала сбрасываем прежний заказ, через паузу сохраняем новый
					memoryRepository.save(null)
					this@NextOrderCoordinator.orderId = 0L
					// If the job is cancelled during this pause, the cache stays null and orderId
					// is 0, so the next update saves its order.
					delay(200)
					synchronized(this@NextOrderCoordinator) {
						// Throws if update or clear cancelled this job during the delay, so an
						// order from a superseded update is not written.
						ensureActive()
						this@NextOrderCoordinator.orderId = nextOrder.orderId
						memoryRepository.save(mapToOrderFullInfo(nextOrder))
					}
				} else {
					memoryRepository.save(mapToOrderFullInfo(nextOrder))
				}
			}
		}
	}

	override fun clear() {
		synchronized(this) {
			job?.cancel()
			memoryRepository.save(null)
		}
	}
}
