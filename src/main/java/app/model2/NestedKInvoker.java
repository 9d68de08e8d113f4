/*
 * Wraps another Function0; invoke passes that function itself, not a value from calling it, to
 * ModelProviders.provideNested.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class NestedKInvoker implements Function0 {

    private final Function0 function;

    public NestedKInvoker(Function0 function) {
        this.function = function;
    }

    @Override
    public Object invoke() {
        return ModelProviders.provideNested(this.function);
    }
}
