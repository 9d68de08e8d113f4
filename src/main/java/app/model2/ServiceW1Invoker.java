/*
 * Zero-argument function that calls MessageHandler.provideW1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceW1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceW1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideW1(this.messageHandler);
    }
}
