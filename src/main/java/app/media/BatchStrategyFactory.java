/*
 * A stateless factory reached through the single INSTANCE. get() delegates to create(), so both
 * paths give a new NotificationSounds.ClientLateSound on every call rather than a shared one.
 */
package app.media;

import dagger.internal.Factory;

public final class BatchStrategyFactory implements Factory {
    public static final BatchStrategyFactory INSTANCE = new BatchStrategyFactory();

    private BatchStrategyFactory() {}

    public static final BatchStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.ClientLateSound create() {
        return new NotificationSounds.ClientLateSound();
    }

    @Override
    public NotificationSounds.ClientLateSound get() {
        return create();
    }
}
