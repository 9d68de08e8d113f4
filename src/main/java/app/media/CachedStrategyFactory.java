/*
 * A stateless factory reached through the single INSTANCE. Both create() and get() produce a new
 * NotificationSounds.OrderAssignedSound on each call, with no caching between calls.
 */
package app.media;

import dagger.internal.Factory;

public final class CachedStrategyFactory implements Factory {
    public static final CachedStrategyFactory INSTANCE = new CachedStrategyFactory();

    private CachedStrategyFactory() {}

    public static final CachedStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.OrderAssignedSound create() {
        return new NotificationSounds.OrderAssignedSound();
    }

    @Override
    public NotificationSounds.OrderAssignedSound get() {
        return create();
    }
}
