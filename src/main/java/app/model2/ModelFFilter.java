/*
 * One-argument function over a scope. invoke casts its argument to ScopeContext, so any other type
 * throws ClassCastException, then passes it with the captured Providers and MessageHandler to
 * provideF.
 */
package app.model2;

import kotlin.jvm.functions.Function1;

import scope.ScopeContext;

class ModelFFilter implements Function1 {

    private final MessageHandler.Providers provider;
    private final MessageHandler handler;

    public ModelFFilter(MessageHandler.Providers provider, MessageHandler handler) {
        this.provider = provider;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object value) {
        return MessageHandler.Providers.provideF(this.provider, this.handler, (ScopeContext)value);
    }
}
