/*
 * A stateless factory reached through the single INSTANCE. get() delegates to create(), so each
 * call gives a new NotificationSounds.DriverLateSound.
 */
package app.media;

import dagger.internal.Factory;

public final class StreamStrategyFactory implements Factory {
    public static final StreamStrategyFactory INSTANCE = new StreamStrategyFactory();

    private StreamStrategyFactory() {}

    public static final StreamStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.DriverLateSound create() {
        return new NotificationSounds.DriverLateSound();
    }

    @Override
    public NotificationSounds.DriverLateSound get() {
        return create();
    }
}
