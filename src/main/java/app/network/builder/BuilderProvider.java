/*
 * Singleton javax.inject Provider whose get delegates to createBuilder, returning a fresh
 * VoipRepository.VoipPreferenceKey on each call rather than caching one.
 */
package app.network.builder;

import javax.inject.Provider;

public final class BuilderProvider implements Provider<VoipRepository.VoipPreferenceKey> {

    public static final BuilderProvider INSTANCE = new BuilderProvider();

    /**
     * Private so INSTANCE stays the only provider object.
     */
    private BuilderProvider() {
    }

    public static final BuilderProvider getInstance() {
        return INSTANCE;
    }

    public static final VoipRepository.VoipPreferenceKey createBuilder() {
        return new VoipRepository.VoipPreferenceKey();
    }

    @Override
    public VoipRepository.VoipPreferenceKey get() {
        return createBuilder();
    }
}
