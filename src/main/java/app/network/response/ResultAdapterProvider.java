/*
 * Singleton javax.inject Provider that returns a new EmptyBodyConverterFactory on every get,
 * through the static create method, so no factory is shared between injections.
 */
package app.network.response;

import javax.inject.Provider;

public final class ResultAdapterProvider implements Provider<EmptyBodyConverterFactory> {

    public static final ResultAdapterProvider INSTANCE = new ResultAdapterProvider();

    private ResultAdapterProvider() {
    }

    public static final ResultAdapterProvider getInstance() {
        return INSTANCE;
    }

    public static final EmptyBodyConverterFactory create() {
        return new EmptyBodyConverterFactory();
    }

    @Override
    public EmptyBodyConverterFactory get() {
        return create();
    }
}
