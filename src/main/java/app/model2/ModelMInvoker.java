/*
 * Wraps a MessageHandler; invoke returns MessageHandler.MessageHandlerFactory.provideM applied to
 * it, computed on each call.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ModelMInvoker implements Function0 {

    private final MessageHandler handler;

    public ModelMInvoker(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.MessageHandlerFactory.provideM(this.handler);
    }
}
