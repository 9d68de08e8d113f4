/*
 * Exposes a single getter that returns an ActivityLifecycleTracker for implementers to supply.
 */
package app.contracts;

@SuppressWarnings("unused")
public interface BindingProvider
{
    ActivityLifecycleTracker getBinding();
}
