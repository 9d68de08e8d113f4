/*
 * Accessor-only interface exposing onboarding repository, menu banner injector, event tracker,
 * menu action handler and premium activation controller; it declares no inject method.
 */
package app.di2;

import analytics.EventTracker;
import app.remoteconfig.CalsavoOnboardingRepository;
import app.push.MenuBannerInjector;
import com.quararo.menu.MenuActionHandler;
import premium.PremiumActivationController;

public interface ActivateCalsavoSubDependencies {
    CalsavoOnboardingRepository calsavoOnboardingRepository();

    MenuBannerInjector menuBannerInjector();

    EventTracker eventTracker();

    MenuActionHandler menuActionHandler();

    PremiumActivationController premiumActivationController();
}
