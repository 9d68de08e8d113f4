package di.modules;

public final class OptionsRemoteRepository implements dagger.internal.Factory {

    public static final OptionsRemoteRepository INSTANCE = new OptionsRemoteRepository();

    private OptionsRemoteRepository() {
    }

    public static final OptionsRemoteRepository getInstance() {
        return INSTANCE;
    }

    public static final PelteDor createPelteDor() {
        return new PelteDor();
    }

    /**
     * Every call builds a new PelteDor; only the factory is shared through INSTANCE.
     */
    @Override
    public PelteDor get() {
        return createPelteDor();
    }

}
