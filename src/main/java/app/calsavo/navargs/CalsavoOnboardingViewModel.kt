package app.calsavo.navargs

import onboarding.BaseOnboardingInfoViewModel
import app.content.ListItem
import app.di6.CodeFlowUseCase

/**
 * The shared onboarding view model, fixed to the Calsavo list item kind.
 */
class CalsavoOnboardingViewModel(
    getCalsavoOnboardingInfoFlow: CodeFlowUseCase,
) : BaseOnboardingInfoViewModel(
    kind = ListItem.ListItemType.CalsavoKind,
    onboardingInfoFlow = getCalsavoOnboardingInfoFlow,
)
