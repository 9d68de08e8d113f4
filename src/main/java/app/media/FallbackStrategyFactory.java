/*
 * A stateless factory reached through the single INSTANCE. get() delegates to create(), which
 * makes a new NotificationSounds.OrderNewSound each time it is called.
 */
package app.media;

import dagger.internal.Factory;

public final class FallbackStrategyFactory implements Factory {
    public static final FallbackStrategyFactory INSTANCE = new FallbackStrategyFactory();

    private FallbackStrategyFactory() {}

    public static final FallbackStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.OrderNewSound create() {
        return new NotificationSounds.OrderNewSound();
    }

    @Override
    public NotificationSounds.OrderNewSound get() {
        return create();
    }
}
