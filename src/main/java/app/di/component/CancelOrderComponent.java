/*
 * Cancel-order component type; its only members come from ActivityInjector.
 */
package app.di.component;

import app.di11.ActivityInjector;

public interface CancelOrderComponent extends ActivityInjector {}
