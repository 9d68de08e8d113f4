/*
 * Component type for the order review screen, adding no members to ActivityInjector.
 */
package app.order.di;

import app.di11.ActivityInjector;

public interface OrderReviewComponent extends ActivityInjector {
}
