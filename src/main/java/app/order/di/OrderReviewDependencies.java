/*
 * Inputs for the order review component: AppComponent's accessors plus the review API and route
 * types provider.
 */
package app.order.di;

import app.di.AppComponent;
import app.di.provider.OrderReviewTypesProvider;
import order.review.OrderReviewApi;

public interface OrderReviewDependencies extends AppComponent {

    OrderReviewApi getOrderReviewApi();

    OrderReviewTypesProvider getRouteProvider();

}
