/*
 * Captures a ServiceProviders and a ModelProviders. Each invoke passes both, in that order, to
 * ModelProviders.ServiceProviders.provideP and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelPSource implements Function0 {
    private final ModelProviders.ServiceProviders provider;
    private final ModelProviders providers;

    public ModelPSource(ModelProviders.ServiceProviders provider, ModelProviders providers) {
        this.provider = provider;
        this.providers = providers;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ServiceProviders.provideP(this.provider, this.providers);
    }
}
