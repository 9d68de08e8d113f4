/*
 * Zero-argument function that calls MessageHandler.provideM1 with the captured handler on every
 * invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ServiceM1Invoker implements Function0 {

    private final MessageHandler messageHandler;

    public ServiceM1Invoker(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public Object invoke() {
        return MessageHandler.provideM1(this.messageHandler);
    }
}
