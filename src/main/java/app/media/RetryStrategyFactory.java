/*
 * A stateless factory reached through the single INSTANCE. get() calls create(), so each request
 * makes a new NotificationSounds.MessageSound that is not shared.
 */
package app.media;

import dagger.internal.Factory;

public final class RetryStrategyFactory implements Factory {
    public static final RetryStrategyFactory INSTANCE = new RetryStrategyFactory();

    private RetryStrategyFactory() {}

    public static final RetryStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.MessageSound create() {
        return new NotificationSounds.MessageSound();
    }

    @Override
    public NotificationSounds.MessageSound get() {
        return create();
    }
}
