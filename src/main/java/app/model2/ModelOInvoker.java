/*
 * Zero-argument function that defers ModelProviders.ScreenProviders.provideO: each invoke passes
 * the captured provider and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelOInvoker implements Function0 {
    private final ModelProviders.ScreenProviders provider;

    public ModelOInvoker(ModelProviders.ScreenProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideO(provider);
    }
}
