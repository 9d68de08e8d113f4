package premium

import storage.LocalRepository

/**
 * The object that the wallet activation's dependencies (premiumActivationController) hand out: the
 * components pass it to the onboarding code flow as its local repository.
 */
class PremiumActivationController : LocalRepository()
