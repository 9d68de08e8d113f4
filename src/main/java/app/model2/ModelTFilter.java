/*
 * One-argument function: invoke casts its argument to ScopeContext, which throws for other types,
 * and returns ServiceProviders.provideT for the captured provider.
 */
package app.model2;

import kotlin.jvm.functions.Function1;

import scope.ScopeContext;

class ModelTFilter implements Function1 {
    private final ModelProviders.ServiceProviders provider;

    public ModelTFilter(ModelProviders.ServiceProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke(Object value) {
        return ModelProviders.ServiceProviders.provideT(this.provider, (ScopeContext)value);
    }
}
