package app.fontscale

import kotlinx.coroutines.flow.FlowCollector

// Emits the default value in place of a missing one
class ItemCollectorWrapper(private val downstream: FlowCollector<FontScale>) : FlowCollector<FontScale?> {
    override suspend fun emit(value: FontScale?) {
        // createDefault is called again for every missing value.
        downstream.emit(value ?: FontScale.regular())
    }
}
