/*
 * A Provider of DriverProfileViewModel that holds nine dependency providers. Each get() pulls an
 * instance from every provider and builds a new view model from them. Whether those instances are
 * shared depends on how each provider is scoped. The companion offers create as a static entry
 * point mirroring the constructor, and createViewModel, which builds the view model from instances
 * already resolved.
 */
package com.priravik.screen.profile_impl

import app.geofencing.NextAddressManager
import app.profile.analytics.ProfileAnalytics
import app.callsign.CallsignSetter
import countdown.CountDownController
import app.push.DriverProfileRepository
import app.push.PushMessageInteractor
import app.logincode.LoginCodeUpdater
import app.password.SessionWriter
import app.phone.PhoneUpdater
import javax.inject.Provider

class ProfileViewModelFactory(
    private val driverInteractor: Provider<out DriverProfileRepository>,
    private val addressStateInteractor: Provider<out NextAddressManager>,
    private val analytics: Provider<out ProfileAnalytics>,
    private val pushMessageInteractor: Provider<out PushMessageInteractor>,
    private val setCallsign: Provider<out CallsignSetter>,
    private val setPassword: Provider<out SessionWriter>,
    private val setPhone: Provider<out PhoneUpdater>,
    private val setLoginCode: Provider<out LoginCodeUpdater>,
    private val countDownController: Provider<out CountDownController>
) : Provider<DriverProfileViewModel> {

    /**
     * Every call returns a new view model, and all nine providers are queried again each time. The
     * arguments must follow the order of the DriverProfileViewModel constructor, since several
     * adjacent parameters could be swapped unnoticed only if their types matched.
     */
    override fun get(): DriverProfileViewModel {
        return createViewModel(
            driverInteractor.get(),
            addressStateInteractor.get(),
            analytics.get(),
            pushMessageInteractor.get(),
            setCallsign.get(),
            setPassword.get(),
            setPhone.get(),
            setLoginCode.get(),
            countDownController.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            driverInteractor: Provider<out DriverProfileRepository>,
            addressStateInteractor: Provider<out NextAddressManager>,
            analytics: Provider<out ProfileAnalytics>,
            pushMessageInteractor: Provider<out PushMessageInteractor>,
            setCallsign: Provider<out CallsignSetter>,
            setPassword: Provider<out SessionWriter>,
            setPhone: Provider<out PhoneUpdater>,
            setLoginCode: Provider<out LoginCodeUpdater>,
            countDownController: Provider<out CountDownController>
        ): ProfileViewModelFactory {
            return ProfileViewModelFactory(
                driverInteractor,
                addressStateInteractor,
                analytics,
                pushMessageInteractor,
                setCallsign,
                setPassword,
                setPhone,
                setLoginCode,
                countDownController
            )
        }

        /**
         * This path bypasses the providers entirely, so callers can build the view model directly
         * from ready instances. It passes the arguments through in the same order as the
         * constructor call.
         */
        fun createViewModel(
            driverInteractor: DriverProfileRepository,
            addressStateInteractor: NextAddressManager,
            analytics: ProfileAnalytics,
            pushMessageInteractor: PushMessageInteractor,
            setCallsign: CallsignSetter,
            setPassword: SessionWriter,
            setPhone: PhoneUpdater,
            setLoginCode: LoginCodeUpdater,
            countDownController: CountDownController
        ): DriverProfileViewModel {
            return DriverProfileViewModel(
                driverInteractor,
                addressStateInteractor,
                analytics,
                pushMessageInteractor,
                setCallsign,
                setPassword,
                setPhone,
                setLoginCode,
                countDownController
            )
        }
    }
}
