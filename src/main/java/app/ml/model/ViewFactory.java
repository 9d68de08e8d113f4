/*
 * Dagger factory for BlockTextRecognizer with a single shared INSTANCE. Its get delegates to
 * create, which builds a new recognizer on every call, so nothing is cached.
 */
package app.ml.model;

import androidx.annotation.NonNull;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class ViewFactory implements Factory<BlockTextRecognizer> {

    public static final ViewFactory INSTANCE = new ViewFactory();

    public static ViewFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    public static BlockTextRecognizer create() {
        return new BlockTextRecognizer();
    }

    @Override
    public final BlockTextRecognizer get() {
        return create();
    }

    private ViewFactory() {}
}
