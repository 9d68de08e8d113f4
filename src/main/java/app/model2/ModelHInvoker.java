/*
 * Zero-argument function that calls MessageHandler.Providers.provideH with the captured provider
 * on every invoke.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelHInvoker implements Function0 {
    private final MessageHandler.Providers provider;

    public ModelHInvoker(MessageHandler.Providers provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return MessageHandler.Providers.provideH(this.provider);
    }
}
