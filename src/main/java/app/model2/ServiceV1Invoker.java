/*
 * Zero-argument function that calls MessageHandler.provideV1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceV1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceV1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideV1(this.messageHandler);
    }
}
