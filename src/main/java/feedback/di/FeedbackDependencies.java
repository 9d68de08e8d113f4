package feedback.di;

import api.remote.PaymentApi;
import app.currency.CurrencySymbolReader;
import app.push.OrganizationLoader;
import core.AppComponent;

/**
 * What FeedbackComponent reads from the app component: BaseActivity's members (AppComponent), and
 * what the money-transfer-to-driver screen's view model and currency label need.
 */
public interface FeedbackDependencies extends AppComponent {
    OrganizationLoader getOrganizationLoader();

    PaymentApi getPaymentApi();

    CurrencySymbolReader getCurrencySymbolReader();
}
