/*
 * Zero-argument function that calls MessageHandler.provideX1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceX1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceX1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideX1(this.messageHandler);
    }
}
