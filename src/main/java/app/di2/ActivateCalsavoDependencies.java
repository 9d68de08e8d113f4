package app.di2;

import air.DriverSessionManager;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.remoteconfig.CalsavoOnboardingRepository;
import premium.PremiumActivationController;

/**
 * ActivateCalsavoComponent reads all five accessors, each only when the matching provider's get()
 * runs.
 */
public interface ActivateCalsavoDependencies {
    CalsavoOnboardingRepository calsavoOnboardingRepository();
    EventTracker eventTracker();
    CalsavoApi calsavoApi();
    DriverSessionManager driverSessionManager();
    PremiumActivationController premiumActivationController();
}
