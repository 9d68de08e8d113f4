package app.factory2;

/**
 * Makes a new MethodInvocationClearer on every get and never caches one.
 */
public final class HolderFactory implements gh.d_2 {
    private final Ti.a_2 provider;

    public HolderFactory(Ti.a_2 provider) {
        this.provider = provider;
    }

    public static HolderFactory create(Ti.a_2 provider) {
        return new HolderFactory(provider);
    }

    public static MethodInvocationClearer newInstance(MethodInvocationRepository repository) {
        return new MethodInvocationClearer(repository);
    }

    @Override
    public MethodInvocationClearer get() {
        // The provider must yield a MethodInvocationRepository, or the cast throws.
        return newInstance((MethodInvocationRepository) provider.get());
    }
}
