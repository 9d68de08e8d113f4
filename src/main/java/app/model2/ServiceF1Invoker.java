/*
 * Zero-argument function that calls MessageHandler.provideF1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceF1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceF1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideF1(this.messageHandler);
    }
}
