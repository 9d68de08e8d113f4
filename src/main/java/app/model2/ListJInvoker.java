/*
 * Wraps a MessageHandler.Lists; each invoke calls MessageHandler.Lists.provideJ on it and returns
 * the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class ListJInvoker implements Function0 {

    private final MessageHandler.Lists lists;

    public ListJInvoker(MessageHandler.Lists lists) {
        this.lists = lists;
    }

    @Override
    public Object invoke() {
        return MessageHandler.Lists.provideJ(this.lists);
    }
}
