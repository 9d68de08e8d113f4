package app.settings4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.instructions2.NotificationList
import app.store.ItemStore

class LocalFlowSource(
    private val local: ItemStore,
) {

    fun observe(): Flow<NotificationList> {
        val source = local.observe()
        // Re-emits every value of the local store after withNonBlankText
        return object : Flow<NotificationList> {
            override suspend fun collect(collector: FlowCollector<NotificationList>) {
                // Each call to collect collects the source again; values are transformed one at a time,
                // in source order.
                source.collect(object : FlowCollector<NotificationList> {
                    override suspend fun emit(value: NotificationList) {
                        collector.emit(value.withNonBlankText())
                    }
                })
            }
        }
    }
}
