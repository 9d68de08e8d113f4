package app.navigation.factory;

import app.data.wrapper.RepositoryHolder;
import app.driver.location.OrdersCompactUpdater;
import app.orders2.OrdersCompactChecker;

/**
 * What FeedbackOrdersComponent reads from its parent component. As in the other feedback
 * dependency interfaces, the accessor names do not follow their return types.
 */
public interface FeedbackOrdersDependencies {

    OrdersCompactChecker ordersCompactChecker();

    OrdersCompactUpdater ordersCompactUpdater();

    RepositoryHolder analyticsSession();
}
