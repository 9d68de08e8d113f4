/*
 * Zero-argument function that defers ModelProviders.ScreenProviders.provideN: each invoke passes
 * the captured provider and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelNInvoker implements Function0 {
    private final ModelProviders.ScreenProviders provider;

    public ModelNInvoker(ModelProviders.ScreenProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideN(provider);
    }
}
