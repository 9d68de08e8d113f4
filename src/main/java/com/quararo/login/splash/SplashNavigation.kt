/*
 * Builds the NavDirections used to leave the splash screen. Phone login is a bare action id with
 * no arguments, while callsign login carries two booleans in its argument bundle. The callsign
 * directions class is private, so the Factory companion is the only way to create it.
 */
package com.quararo.login.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import mf.ActionIds

sealed class SplashNavigation {

    /** Создание переходов со стартового экрана */
    companion object Factory {

        /** Переход на экран входа по позывному */
        fun createCallsignLoginAction(loginByPhoneEnabled: Boolean, isFirstScreen: Boolean): NavDirections =
            ActionSplashToEnterCallsign(
                loginByPhoneEnabled = loginByPhoneEnabled,
                isFirstScreen = isFirstScreen,
            )

        /** Переход на экран входа по телефону */
        fun createPhoneLoginAction(): NavDirections =
            ActionOnlyNavDirections(ActionIds.actionSplashToEnterPhone)
    }

    /**
     * Value-like directions: equality and hash depend only on the two flags, so equal flag pairs
     * compare as the same navigation.
     */
    private class ActionSplashToEnterCallsign(
        private val loginByPhoneEnabled: Boolean,
        private val isFirstScreen: Boolean,
    ) : NavDirections {

        override val actionId: Int = ActionIds.actionSplashToEnterCallsign
        override val arguments: Bundle
            get() = Bundle().apply {
                // These keys must match the argument names the destination reads. A fresh Bundle
                // is built on each access.
                putBoolean("is_first_screen", isFirstScreen)
                putBoolean("login_by_phone_enabled", loginByPhoneEnabled)
            }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is ActionSplashToEnterCallsign -> false
            loginByPhoneEnabled != other.loginByPhoneEnabled -> false
            isFirstScreen != other.isFirstScreen -> false
            else -> true
        }

        /**
         * With loginByPhoneEnabled true (1231) and isFirstScreen false (1237), the hash is 31 *
         * 1231 + 1237 = 39398.
         */
        override fun hashCode(): Int = 31 * loginByPhoneEnabled.hashCode() + isFirstScreen.hashCode()

        override fun toString(): String =
            "ActionSplashToEnterCallsign(loginByPhoneEnabled=$loginByPhoneEnabled, isFirstScreen=$isFirstScreen)"
    }
}
