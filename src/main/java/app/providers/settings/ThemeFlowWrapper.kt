/*
 * Presents the nullable cache stream as a Flow of non-null themes by routing each collection
 * through a ThemeCollector, which maps null to light.
 */
package app.providers.settings

import app.model.ThemeMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeFlowWrapper(private val flow: Flow<ThemeMode?>) : Flow<ThemeMode> {

    override suspend fun collect(collector: FlowCollector<ThemeMode>) {
        flow.collect(ThemeCollector(collector))
    }
}
