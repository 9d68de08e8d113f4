/*
 * Wraps a ModelProviders; invoke returns ModelProviders.provideL applied to it, and nothing is
 * computed at construction.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelLInvoker implements Function0 {

    private final ModelProviders providers;

    public ModelLInvoker(ModelProviders providers) {
        this.providers = providers;
    }

    @Override
    public Object invoke() {
        return ModelProviders.provideL(this.providers);
    }
}
