/*
 * Holds one process-wide boolean, starting at false, in a StateFlow. setFlag writes it and getFlow
 * hands collectors the same flow.
 */
package app.flags;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AppFlags {

    public static final AppFlags INSTANCE = new AppFlags();
    private static final MutableStateFlow flag = StateFlowKt.MutableStateFlow(false);
    /**
     * Same object as flag, typed as a read-only Flow so callers of getFlow can't set it; a
     * StateFlow does not re-emit a value equal to the current one.
     */
    private static final Flow flow = flag;

    private AppFlags() {
    }

    public static void setFlag(final boolean enabled) {
        flag.setValue(enabled);
    }

    public Flow getFlow() {
        return flow;
    }

}
