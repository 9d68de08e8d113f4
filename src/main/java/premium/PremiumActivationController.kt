package premium

import storage.LocalRepository

/**
 * What the wallet activation's dependencies (premiumActivationController) hand out: the components
 * give it to CodeFlowUseCase as the onboarding items kept on this device (storage.LocalRepository).
 */
class PremiumActivationController : LocalRepository()
