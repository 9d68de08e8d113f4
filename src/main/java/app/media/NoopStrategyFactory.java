/*
 * A stateless factory reached through the single INSTANCE. get() delegates to create(), which
 * makes a new SoundUriStore on every call.
 */
package app.media;

import dagger.internal.Factory;

public final class NoopStrategyFactory implements Factory {
    public static final NoopStrategyFactory INSTANCE = new NoopStrategyFactory();

    private NoopStrategyFactory() {}

    public static final NoopStrategyFactory getInstance() {
        return INSTANCE;
    }

    public static final SoundUriStore create() {
        return new SoundUriStore();
    }

    @Override
    public SoundUriStore get() {
        return create();
    }
}
