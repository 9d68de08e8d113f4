package app.settings4

import Ek.e_2
import Ek.f_2
import app.instructions2.NotificationList
import app.store.ItemStore

class LocalFlowSource(
    private val local: ItemStore,
) {

    fun observe(): e_2<NotificationList> {
        val source = local.observe()
        // Re-emits every value of the local store after withNonBlankText
        return object : e_2<NotificationList> {
            override suspend fun b(collector: f_2<NotificationList>) {
                // Each call to b collects the source again; values are transformed one at a time,
                // in source order.
                source.collect(object : f_2<NotificationList> {
                    override suspend fun a(value: NotificationList) {
                        collector.a(value.withNonBlankText())
                    }
                })
            }
        }
    }
}
