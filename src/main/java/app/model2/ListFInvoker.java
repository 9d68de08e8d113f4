/*
 * Wraps a MessageHandler.Lists; each invoke calls MessageHandler.Lists.provideF on it and returns
 * the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ListFInvoker implements Function0 {

    private final MessageHandler.Lists lists;

    public ListFInvoker(MessageHandler.Lists lists) {
        this.lists = lists;
    }

    @Override
    public Object invoke() {
        return MessageHandler.Lists.provideF(this.lists);
    }
}
