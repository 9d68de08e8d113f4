/*
 * A stateless factory reached through the single INSTANCE. get() just calls create(), so every
 * request yields a new NotificationSounds.AlarmSound and nothing is shared.
 */
package app.media;

import dagger.internal.Factory;

public final class DefaultStrategyFactory implements Factory {
    public static final DefaultStrategyFactory INSTANCE = new DefaultStrategyFactory();

    private DefaultStrategyFactory() {}

    public static final DefaultStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.AlarmSound create() {
        return new NotificationSounds.AlarmSound();
    }

    @Override
    public NotificationSounds.AlarmSound get() {
        return create();
    }
}
