/*
 * Zero-argument function that defers ModelProviders.ScreenProviders.provideS: each invoke passes
 * the captured provider and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelSInvoker implements Function0 {
    private final ModelProviders.ScreenProviders provider;

    public ModelSInvoker(ModelProviders.ScreenProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideS(provider);
    }
}
