/*
 * A KeyedItem subclass that only passes the fixed string "prompt" to its superclass constructor.
 */
package app.prompt;

import app.instructions.KeyedItem;

public final class PromptScreen extends KeyedItem {
    public PromptScreen() {
        super("prompt");
    }
}
