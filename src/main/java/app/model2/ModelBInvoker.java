/*
 * Zero-argument function that defers ModelProviders.ScreenProviders.provideB: each invoke passes
 * the captured provider and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelBInvoker implements Function0 {

    private final ModelProviders.ScreenProviders provider;

    public ModelBInvoker(ModelProviders.ScreenProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideB(this.provider);
    }
}
