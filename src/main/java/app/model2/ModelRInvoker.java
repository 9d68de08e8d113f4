/*
 * Zero-argument function that defers ModelProviders.ScreenProviders.provideR: each invoke passes
 * the captured provider and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelRInvoker implements Function0 {

    private final ModelProviders.ScreenProviders provider;

    public ModelRInvoker(ModelProviders.ScreenProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideR(provider);
    }
}
