/*
 * Builds a CalsavoCodeInteractor from Dagger providers: create() wraps the three providers in a
 * factory, and get() takes one instance from each and passes them to createViewModel, which calls
 * the interactor's constructor in the same argument order.
 */
package app.di6

import air.DriverSessionManager
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Dagger factory; every get() resolves all three providers and builds a new CalsavoCodeInteractor,
 * so no instance is shared between calls.
 */
class DriverProfileProvider(
    private val codeRepository: Provider<CalsavoCodeRepository>,
    private val accountRepository: Provider<CalsavoAccountRepository>,
    private val driverInfoRepository: Provider<DriverSessionManager>,
) : Factory<CalsavoCodeInteractor> {
    override fun get(): CalsavoCodeInteractor =
        createViewModel(codeRepository.get(), accountRepository.get(), driverInfoRepository.get())

    companion object {
        // @JvmStatic lets Java callers call create() on the class itself instead of through the
        // companion object.
        @JvmStatic
        fun create(
            codeRepository: Provider<CalsavoCodeRepository>,
            accountRepository: Provider<CalsavoAccountRepository>,
            driverInfoRepository: Provider<DriverSessionManager>,
        ): DriverProfileProvider = DriverProfileProvider(codeRepository, accountRepository ,driverInfoRepository)

        // Can be used without Dagger when all three dependencies are already at hand.
        fun createViewModel(
            codeRepository: CalsavoCodeRepository,
            accountRepository: CalsavoAccountRepository,
            driverInfoRepository: DriverSessionManager
            ): CalsavoCodeInteractor = CalsavoCodeInteractor(
            codeRepository,
            accountRepository,
            driverInfoRepository)
    }
}
