package app.media;

/**
 * The factory is a single shared instance, yet get() returns a new StatusChangedSound on every
 * call.
 */
public final class LazyStrategyFactory implements gh.d_2 {
    public static final LazyStrategyFactory INSTANCE = new LazyStrategyFactory();

    private LazyStrategyFactory() {}

    public static final LazyStrategyFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so a StatusChangedSound can be built without the factory; each call makes a new one.
     */
    public static final NotificationSounds.StatusChangedSound create() {
        return new NotificationSounds.StatusChangedSound();
    }

    @Override
    public NotificationSounds.StatusChangedSound get() {
        return create();
    }
}
