package app.di2;

import analytics.EventTracker;
import app.remoteconfig.CalsavoOnboardingRepository;
import premium.PremiumActivationController;

/**
 * ActivateCalsavoPremiumComponent reads all three. eventTracker() is called directly on every
 * fragment injection.
 */
public interface PremiumSubcomponentDependencies {
    CalsavoOnboardingRepository calsavoOnboardingRepository();

    EventTracker eventTracker();

    PremiumActivationController premiumActivationController();
}
