/*
 * Captures a ScreenProviders and a ModelProviders. Each invoke passes both, in that order, to
 * ModelProviders.ScreenProviders.provideP and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelPInvoker implements Function0 {

    private final ModelProviders.ScreenProviders provider;
    private final ModelProviders providers;

    public ModelPInvoker(ModelProviders.ScreenProviders provider, ModelProviders providers) {
        this.provider = provider;
        this.providers = providers;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ScreenProviders.provideP(provider, this.providers);
    }
}
