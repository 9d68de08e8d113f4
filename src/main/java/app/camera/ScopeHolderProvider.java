/*
 * Dagger factory for ScopeHolder: one factory instance is shared through a lazily loaded holder
 * class, but every get() call builds a new, unshared ScopeHolder.
 */
package app.camera;

import dagger.internal.Factory;

public final class ScopeHolderProvider implements Factory {
    private abstract static class SingletonHolder {
        private static final ScopeHolderProvider INSTANCE = new ScopeHolderProvider();
    }

    public static ScopeHolderProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ScopeHolder createHolder() {
        return new ScopeHolder();
    }

    @Override
    public ScopeHolder get() {
        return createHolder();
    }
}
