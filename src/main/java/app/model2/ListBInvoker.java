/*
 * Deferred call: invoke passes the captured List to MessageHandler.Lists.provideB and returns its
 * result.
 */
package app.model2;

import java.util.List;

import kotlin.jvm.functions.Function0;

class ListBInvoker implements Function0 {

    private final List list;

    public ListBInvoker(List list) {
        this.list = list;
    }

    @Override
    public Object invoke() {
        return MessageHandler.Lists.provideB(this.list);
    }
}
