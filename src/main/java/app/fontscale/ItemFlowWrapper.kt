/*
 * Turns a nullable font scale flow into a non-null one, replacing each null with the regular
 * default.
 */
package app.fontscale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemFlowWrapper(private val upstream: Flow<FontScale?>) : Flow<FontScale> {
    override suspend fun collect(collector: FlowCollector<FontScale>) {
        upstream.collect(ItemCollectorWrapper(collector))
    }
}
