/*
 * A stateless factory reached through the single INSTANCE. get() forwards to create(), so each
 * call yields a new NotificationSounds.OrderNotAcceptedSound instead of a shared one.
 */
package app.media;

import dagger.internal.Factory;

public final class ThrottledStrategyFactory implements Factory {
    public static final ThrottledStrategyFactory INSTANCE = new ThrottledStrategyFactory();

    private ThrottledStrategyFactory() {}

    public static final ThrottledStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.OrderNotAcceptedSound create() {
        return new NotificationSounds.OrderNotAcceptedSound();
    }

    @Override
    public NotificationSounds.OrderNotAcceptedSound get() {
        return create();
    }
}
