/*
 * Dagger factory for RefreshTrigger: get() delegates to static create(), so every call yields a
 * new trigger with its own LiveData, while INSTANCE is the single factory object.
 */
package app.handlers;

import dagger.internal.Factory;

public final class RefreshTriggerFactory implements Factory {
    public static final RefreshTriggerFactory INSTANCE = new RefreshTriggerFactory();

    private RefreshTriggerFactory() {
    }

    public static final RefreshTrigger create() {
        return new RefreshTrigger();
    }

    public static final RefreshTriggerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public RefreshTrigger get() {
        return create();
    }
}
