/*
 * Dagger factory for CurrentLanguageSource. The factory is shared through INSTANCE, while each
 * get() or direct create call returns a new source.
 */
package di.modules;

public final class RemoteRepository implements dagger.internal.Factory {

    public static final RemoteRepository INSTANCE = new RemoteRepository();

    private RemoteRepository() {
    }

    public static final RemoteRepository getInstance() {
        return INSTANCE;
    }

    public static final CurrentLanguageSource createCurrentLanguageSource() {
        return new CurrentLanguageSource();
    }

    @Override
    public CurrentLanguageSource get() {
        return createCurrentLanguageSource();
    }

}
