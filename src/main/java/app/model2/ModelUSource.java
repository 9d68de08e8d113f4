/*
 * Captures a ServiceProviders and a ModelProviders. Each invoke passes both, in that order, to
 * ModelProviders.ServiceProviders.provideU and returns the result without caching it.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelUSource implements Function0 {
    private final ModelProviders.ServiceProviders provider;
    private final ModelProviders providers;

    public ModelUSource(ModelProviders.ServiceProviders provider, ModelProviders providers) {
        this.provider = provider;
        this.providers = providers;
    }

    @Override
    public Object invoke() {
        return ModelProviders.ServiceProviders.provideU(this.provider, this.providers);
    }
}
