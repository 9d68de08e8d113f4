/*
 * Forwards nullable theme values to a non-null collector, turning each null into LightTheme.LIGHT
 * so downstream code always receives a theme.
 */
package app.providers.settings

import app.model.ThemeMode
import kotlinx.coroutines.flow.FlowCollector

class ThemeCollector(private val collector: FlowCollector<ThemeMode>) : FlowCollector<ThemeMode?> {

    override suspend fun emit(value: ThemeMode?) =
        collector.emit(value ?: ThemeMode.LightTheme.LIGHT)
}
