/*
 * Supplies a KeepScreenOnCallbacks instance through get().
 */
package app.order.provider;

public interface FragmentProvider {
    KeepScreenOnCallbacks get();
}
