/*
 * Dagger factory that builds a MethodInvocationReader around the repository its provider supplies;
 * create and the constructor only store that provider.
 */
package app.factory2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CallerFactory implements Factory {
    private final Provider provider;

    public CallerFactory(Provider provider) {
        this.provider = provider;
    }

    public static CallerFactory create(Provider provider) {
        return new CallerFactory(provider);
    }

    public static MethodInvocationReader newInstance(MethodInvocationRepository repository) {
        return new MethodInvocationReader(repository);
    }

    @Override
    public MethodInvocationReader get() {
        // Nothing is cached here, so each get builds a new reader from the provider's current
        // value.
        return newInstance((MethodInvocationRepository) provider.get());
    }
}
