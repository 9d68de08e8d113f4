/*
 * Provides the top-up screens' OrganizationState. Each get() builds a new instance from fresh
 * get() calls on both providers.
 */
package calsavo.topup

import app.di6.RemoteDriverInfoUseCase
import calsavo.analytics.Analytics
import javax.inject.Provider
import viewmodel.OrganizationState

/** Builds the top-up screens' [OrganizationState]; the activity's store keeps the first one. */
class TopUpFactory(
    private val observeMethods: Provider<RemoteDriverInfoUseCase>,
    private val analytics: Provider<Analytics>
) : dagger.internal.Provider<OrganizationState> {

    /**
     * Nothing is cached here, so both providers are read again on every call.
     */
    override fun get(): OrganizationState = OrganizationState(observeMethods.get(), analytics.get())

    companion object {
        // @JvmStatic lets Java code call create on the class itself.
        @JvmStatic
        fun create(
            observeMethods: Provider<RemoteDriverInfoUseCase>,
            analytics: Provider<Analytics>
        ): TopUpFactory = TopUpFactory(observeMethods, analytics)
    }
}
