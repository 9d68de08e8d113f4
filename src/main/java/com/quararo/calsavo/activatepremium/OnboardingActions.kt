/*
 * Builds the one navigation direction from onboarding to the start-activation screen, carrying the
 * upgrade type and promotion as Bundle strings.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class OnboardingActions {

    companion object OnboardingActionFactory {
        /**
         * Callers may omit promotion, but the default is still written under the promotion key, so
         * that key is always present in the Bundle.
         */
        fun createOnboardingStart(upgradeType: String, promotion: String = ""): NavDirections {
            return OnboardingStartAction(upgradeType, promotion)
        }
    }

    private data class OnboardingStartAction(private val upgradeType: String, private val promotion: String) : NavDirections {

        override val actionId: Int
            get() = NavActionIds.actionOnboardingToStartActivate

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("promotion", this.promotion)
                return result
            }

        override fun toString(): String {
            return "ActionOnboardingToStartActivate(upgradeType=$upgradeType, promotion=$promotion)"
        }
    }
}
