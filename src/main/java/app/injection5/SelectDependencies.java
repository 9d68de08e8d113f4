/*
 * Extends AppComponent with four accessors exposing timer state, an onboarding loader, a filter
 * repository and a tariff source.
 */
package app.injection5;

import air.FilterRepository;
import app.onboarding2.TariffSource;
import app.remoteconfig.OnboardingsAutoLoader;
import app.timer2.DismissibleTimerState;
import core.AppComponent;

public interface SelectDependencies extends AppComponent {

    DismissibleTimerState getOrders();

    OnboardingsAutoLoader getSessionSource();

    FilterRepository getFilterSource();

    TariffSource getTariffs();

}
