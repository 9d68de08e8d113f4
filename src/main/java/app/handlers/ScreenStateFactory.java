/*
 * Dagger factory for MessageChannels: get() delegates to static create(), so every call yields a
 * new MessageChannels, while getInstance() always returns the same INSTANCE.
 */
package app.handlers;

import dagger.internal.Factory;

public final class ScreenStateFactory implements Factory {
    public static final ScreenStateFactory INSTANCE = new ScreenStateFactory();

    private ScreenStateFactory() {
    }

    public static final MessageChannels create() {
        return new MessageChannels();
    }

    public static final ScreenStateFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public MessageChannels get() {
        return create();
    }
}
