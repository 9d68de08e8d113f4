package com.priravik.screen.profile_impl

import app.geofencing.NextAddressManager
import app.profile.analytics.ProfileAnalytics
import app.callsign.CallsignSetter
import countdown.CountDownController
import di.InstanceProvider
import app.push.DriverProfileRepository
import app.push.PushMessageInteractor
import app.logincode.LoginCodeUpdater
import app.password.SessionWriter
import app.phone.PhoneUpdater
import javax.inject.Provider

/**
 * This holds providers, not instances. Dependencies are resolved only when get() is called, not
 * when the factory is built.
 */
class ProfileViewModelFactory(
    private val driverInteractor: InstanceProvider<out DriverProfileRepository>,
    private val addressStateInteractor: InstanceProvider<out NextAddressManager>,
    private val analytics: InstanceProvider<out ProfileAnalytics>,
    private val pushMessageInteractor: InstanceProvider<out PushMessageInteractor>,
    private val setCallsign: InstanceProvider<out CallsignSetter>,
    private val setPassword: InstanceProvider<out SessionWriter>,
    private val setPhone: InstanceProvider<out PhoneUpdater>,
    private val setLoginCode: InstanceProvider<out LoginCodeUpdater>,
    private val countDownController: InstanceProvider<out CountDownController>
) : Provider<DriverProfileViewModel> {

    /**
     * Each call builds a new DriverProfileViewModel from freshly requested dependencies.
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
        /**
         * JvmStatic lets Java callers write ProfileViewModelFactory.create(...) without going
         * through Companion.
         */
        @JvmStatic
        fun create(
            driverInteractor: InstanceProvider<out DriverProfileRepository>,
            addressStateInteractor: InstanceProvider<out NextAddressManager>,
            analytics: InstanceProvider<out ProfileAnalytics>,
            pushMessageInteractor: InstanceProvider<out PushMessageInteractor>,
            setCallsign: InstanceProvider<out CallsignSetter>,
            setPassword: InstanceProvider<out SessionWriter>,
            setPhone: InstanceProvider<out PhoneUpdater>,
            setLoginCode: InstanceProvider<out LoginCodeUpdater>,
            countDownController: InstanceProvider<out CountDownController>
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
         * This builds the view model from already resolved instances, skipping the providers.
         * get() routes through here, so construction logic lives in one place.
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
            // The arguments are positional, but every parameter has a distinct type, so a
            // misordered argument fails to compile rather than being silently swapped.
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
