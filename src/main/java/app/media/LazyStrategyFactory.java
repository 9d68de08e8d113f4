/*
 * A stateless factory reached through the single INSTANCE. get() forwards to create(), so each
 * call gives a new NotificationSounds.StatusChangedSound rather than a reused one.
 */
package app.media;

import dagger.internal.Factory;

public final class LazyStrategyFactory implements Factory {
    public static final LazyStrategyFactory INSTANCE = new LazyStrategyFactory();

    private LazyStrategyFactory() {}

    public static final LazyStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final NotificationSounds.StatusChangedSound create() {
        return new NotificationSounds.StatusChangedSound();
    }

    @Override
    public NotificationSounds.StatusChangedSound get() {
        return create();
    }
}
