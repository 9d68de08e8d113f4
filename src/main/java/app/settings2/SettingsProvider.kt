/*
 * Supplies SettingsSource instances to Dagger as a Factory: each get() call pulls a
 * FeedbackTypeRepository from the stored Provider and hands it to createSettingsSource, so each
 * call yields a new SettingsSource. The static create builds the factory from that provider.
 */
package app.settings2

import feedback.FeedbackTypeRepository
import javax.inject.Provider
import dagger.internal.Factory

class SettingsProvider(repositoryProvider: Provider<FeedbackTypeRepository>) :
    Factory<SettingsSource> {
    private val repositoryProvider: Provider<FeedbackTypeRepository>

    init {
        this.repositoryProvider = repositoryProvider
    }

    public override fun get(): SettingsSource = SettingsProviderFactory.createSettingsSource(repositoryProvider.get())

    companion object SettingsProviderFactory {
        @JvmStatic
        fun create(repository: Provider<FeedbackTypeRepository>): SettingsProvider {
            return SettingsProvider(repository)
        }

        fun createSettingsSource(repository: FeedbackTypeRepository): SettingsSource {
            return SettingsSource(repository)
        }
    }
}
