/*
 * Dagger factory that builds a MethodInvocationClearer around the repository its provider
 * supplies; newInstance builds one without going through a provider.
 */
package app.factory2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class HolderFactory implements Factory {
    private final Provider provider;

    public HolderFactory(Provider provider) {
        this.provider = provider;
    }

    public static HolderFactory create(Provider provider) {
        return new HolderFactory(provider);
    }

    public static MethodInvocationClearer newInstance(MethodInvocationRepository repository) {
        return new MethodInvocationClearer(repository);
    }

    @Override
    public MethodInvocationClearer get() {
        // Each get asks the provider again and returns a new clearer.
        return newInstance((MethodInvocationRepository) provider.get());
    }
}
