/*
 * Adds getHandler, the PaymentApi source, to AppComponent for the child component.
 */
package app.navigation.activity;

import api.remote.PaymentApi;
import core.AppComponent;

public interface ParentComponent extends AppComponent {
  PaymentApi getHandler();
}
