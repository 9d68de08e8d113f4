/*
 * A stateless factory reached through the single INSTANCE. get() forwards to create(), so each
 * call through either path makes a new NotificationSounds.OrderOfferedSound.
 */
package app.media;

import dagger.internal.Factory;

public final class BufferedStrategyFactory implements Factory {
    public static final BufferedStrategyFactory INSTANCE = new BufferedStrategyFactory();

    private BufferedStrategyFactory() {}

    public static final BufferedStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.OrderOfferedSound create() {
        return new NotificationSounds.OrderOfferedSound();
    }

    @Override
    public NotificationSounds.OrderOfferedSound get() {
        return create();
    }
}
