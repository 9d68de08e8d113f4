/*
 * Zero-argument function that calls MessageHandler.provideE1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceE1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceE1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideE1(this.messageHandler);
    }
}
