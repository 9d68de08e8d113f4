package com.quararo.onboarding_wizard

import analytics.EventTracker

class OnboardingAnalytics(
    private val api: EventTracker
) {

    /**
     * Sealed, so the `when` in sendEvent must cover every action.
     */
    sealed interface Action {
        object Next : Action
        object Back : Action
        object Close : Action
        object Show : Action
        object Accept : Action
    }

    /**
     * Button actions share the event "bOnboardAuto" and differ only by "button_id". Show alone
     * sends "wOnboardAuto" with the preview's type.
     */
    private fun sendEvent(action: Action, onboardingPreview: OnboardingPreview) {
        when (action) {
            is Action.Next -> {
                api.logEventWithParam(
                    name = "bOnboardAuto",
                    paramName = "button_id",
                    value = "next"
                )
            }
            is Action.Back -> {
                api.logEventWithParam(
                    name = "bOnboardAuto",
                    paramName = "button_id",
                    value = "back"
                )
            }
            is Action.Close -> {
                api.logEventWithParam(
                    name = "bOnboardAuto",
                    paramName = "button_id",
                    value = "close"
                )
            }
            is Action.Show -> {
                api.logEventWithParam(
                    name = "wOnboardAuto",
                    paramName = "type",
                    value = onboardingPreview.type
                )
            }
            is Action.Accept -> {
                api.logEventWithParam(
                    name = "bOnboardAuto",
                    paramName = "button_id",
                    value = "accept"
                )
            }
        }
    }

    /**
     * Only AboutAuto previews are tracked. Calls for any other onboarding code send nothing.
     */
    fun track(type: Action, onboardingPreview: OnboardingPreview) {
        if (onboardingPreview.onboardingCode !is OnboardingPreview.OnboardingCode.AboutAuto) return
        sendEvent(type, onboardingPreview)
    }

    /** The intercity onboarding steps, each tracked by its name. */
    enum class Step { SHARED_FIRST, SHARED_CREATE, SHARED_DETAILS }

    /** An intercity onboarding step shown: "wOnboardShared" with the step as its type. */
    fun trackScreen(step: Step) {
        api.logEventWithParam(name = "wOnboardShared", paramName = "type", value = step.name)
    }

    /** An intercity onboarding step's button pressed: "bOnboardShared" with the step as its type. */
    fun trackButtonClick(step: Step) {
        api.logEventWithParam(name = "bOnboardShared", paramName = "type", value = step.name)
    }

    /** The wallet onboarding screens: activation, and the menu once activated. */
    enum class Event { Activate, Menu }

    /** A wallet onboarding screen shown: "wOnboardCalsavo" with the screen as its type. */
    fun sendEvent(event: Event) {
        api.logEventWithParam(name = "wOnboardCalsavo", paramName = "type", value = event.name)
    }

    /** A wallet onboarding screen's button pressed: "bOnboardCalsavo" with the screen as its type. */
    fun logEvent(event: Event) {
        api.logEventWithParam(name = "bOnboardCalsavo", paramName = "type", value = event.name)
    }
}
