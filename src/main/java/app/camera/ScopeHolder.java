/*
 * Holds a list state that starts as an empty list and exposes it only as a read-only StateFlow, so
 * collectors see the current list but cannot assign it.
 */
package app.camera;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Collections;

public final class ScopeHolder {
    private final MutableStateFlow scope = StateFlowKt.MutableStateFlow(Collections.emptyList());
    private final Flow stateFlow = FlowKt.asStateFlow(scope);

    public final Flow getStateFlow() {
        return stateFlow;
    }
}
