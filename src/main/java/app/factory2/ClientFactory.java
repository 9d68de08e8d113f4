/*
 * Dagger factory that builds a MethodInvocationRepository over the CacheStore its provider
 * supplies; the reader, clearer and recorder factories take this repository type.
 */
package app.factory2;

import app.cache2.CacheStore;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ClientFactory implements Factory {
    private final Provider provider;

    public ClientFactory(Provider provider) {
        this.provider = provider;
    }

    public static ClientFactory create(Provider provider) {
        return new ClientFactory(provider);
    }

    public static MethodInvocationRepository newInstance(CacheStore cacheStore) {
        return new MethodInvocationRepository(cacheStore);
    }

    @Override
    public MethodInvocationRepository get() {
        // Each call builds a new repository, and this class does no caching of its own.
        return newInstance((CacheStore) provider.get());
    }
}
