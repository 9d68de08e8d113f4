/*
 * Dagger factory for app.timer2.StateHolder. The factory is a singleton, and every get() call
 * builds a new holder.
 */
package di.modules;

import app.timer2.StateHolder;

public final class StateRepository implements dagger.internal.Factory {

    public static final StateRepository INSTANCE = new StateRepository();

    private StateRepository() {
    }

    public static final StateRepository getInstance() {
        return INSTANCE;
    }

    public static final StateHolder createStateHolder() {
        return new StateHolder();
    }

    @Override
    public StateHolder get() {
        return createStateHolder();
    }

}
