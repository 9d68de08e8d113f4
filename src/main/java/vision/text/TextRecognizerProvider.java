/*
 * Fetches the TextRecognizerFactory registered in SharedContext and returns the client it creates
 * for the given destination.
 */
package vision.text;

import runtime.SharedContext;

import recognizers.TextRecognizerFactory;

public abstract class TextRecognizerProvider {

    public static TextRecognizerClient recognize(Destination destination) {
        return ((TextRecognizerFactory) SharedContext.getInstance().get(TextRecognizerFactory.class)).create(destination);
    }
}
