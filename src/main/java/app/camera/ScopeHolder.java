package app.camera;

import Ek.N_2;
import Ek.e_2;
import Ek.g_2;
import Ek.w_2;

import java.util.Collections;

public final class ScopeHolder {
    private final w_2 scope = N_2.a(Collections.emptyList());
    /**
     * Declared after scope, so scope is already set when this initializer runs.
     */
    private final e_2 stateFlow = g_2.b(scope);

    public final e_2 getStateFlow() {
        return stateFlow;
    }
}
