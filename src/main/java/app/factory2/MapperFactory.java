/*
 * Dagger factory that builds a MethodInvocationRecorder around the repository its provider
 * supplies; newInstance builds one without going through a provider.
 */
package app.factory2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class MapperFactory implements Factory {
    private final Provider provider;

    public MapperFactory(Provider provider) {
        this.provider = provider;
    }

    public static MapperFactory create(Provider provider) {
        return new MapperFactory(provider);
    }

    public static MethodInvocationRecorder newInstance(MethodInvocationRepository repository) {
        return new MethodInvocationRecorder(repository);
    }

    @Override
    public MethodInvocationRecorder get() {
        // Each get asks the provider again and returns a new recorder.
        return newInstance((MethodInvocationRepository) provider.get());
    }
}
