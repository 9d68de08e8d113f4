package app.factory2;

import app.cache2.CacheStore;

/**
 * Makes a new MethodInvocationRepository on every get, so two calls give two instances.
 */
public final class ClientFactory implements gh.d_2 {
    private final Ti.a_2 provider;

    public ClientFactory(Ti.a_2 provider) {
        this.provider = provider;
    }

    public static ClientFactory create(Ti.a_2 provider) {
        return new ClientFactory(provider);
    }

    public static MethodInvocationRepository newInstance(CacheStore cacheStore) {
        return new MethodInvocationRepository(cacheStore);
    }

    @Override
    public MethodInvocationRepository get() {
        // The provider must yield a CacheStore, or the cast throws.
        return newInstance((CacheStore) provider.get());
    }
}
