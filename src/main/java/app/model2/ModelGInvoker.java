/*
 * Defers MessageHandler.Providers.provideG, passing the captured MessageHandler and ModelOptions
 * on every invoke and returning the result as a plain Object.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

import options.ModelOptions;

class ModelGInvoker implements Function0 {
    private final MessageHandler handler;
    private final ModelOptions options;

    public ModelGInvoker(MessageHandler handler, ModelOptions options) {
        this.handler = handler;
        this.options = options;
    }

    @Override
    public Object invoke() {
        return MessageHandler.Providers.provideG(this.handler, this.options);
    }
}
