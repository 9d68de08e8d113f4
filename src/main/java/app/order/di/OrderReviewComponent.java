package app.order.di;

import app.injection.ActivityInjector;

/**
 * Adds nothing to ActivityInjector. inject() accepts only OrderReviewActivity.
 */
public interface OrderReviewComponent extends ActivityInjector {
}
