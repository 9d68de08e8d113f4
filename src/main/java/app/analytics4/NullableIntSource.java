/*
 * Reports the last status code from shared app state, returning null in place of the -1 sentinel.
 */
package app.analytics4;

import app.AppState;

public final class NullableIntSource implements analytics.PlaceId {
    @Override
    public Integer get() {
        Integer i = AppState.lastStatusCode;
        return i == -1 ? null : i;
    }
}
