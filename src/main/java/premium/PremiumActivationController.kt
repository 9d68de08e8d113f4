package premium

/**
 * The object that the wallet activation's dependencies (premiumActivationController) hand out; its
 * users call no members of it.
 */
class PremiumActivationController
