package app.factory2;

/**
 * Makes a new MethodInvocationRecorder on every get and never caches one.
 */
public final class MapperFactory implements gh.d_2 {
    private final Ti.a_2 provider;

    public MapperFactory(Ti.a_2 provider) {
        this.provider = provider;
    }

    public static MapperFactory create(Ti.a_2 provider) {
        return new MapperFactory(provider);
    }

    public static MethodInvocationRecorder newInstance(MethodInvocationRepository repository) {
        return new MethodInvocationRecorder(repository);
    }

    @Override
    public MethodInvocationRecorder get() {
        // The provider must yield a MethodInvocationRepository, or the cast throws.
        return newInstance((MethodInvocationRepository) provider.get());
    }
}
