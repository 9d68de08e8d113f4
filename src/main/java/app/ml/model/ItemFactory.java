/*
 * Dagger factory for TfliteImageClassifier with a single shared INSTANCE. Its get delegates to
 * create, which builds a new classifier on every call, so nothing is cached.
 */
package app.ml.model;

import androidx.annotation.NonNull;

import dagger.internal.Factory;

@SuppressWarnings("unused")
public final class ItemFactory implements Factory<TfliteImageClassifier> {

    public static final ItemFactory INSTANCE = new ItemFactory();

    public static ItemFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    public static TfliteImageClassifier create() {
        return new TfliteImageClassifier();
    }

    @Override
    public final TfliteImageClassifier get() {
        return create();
    }

    private ItemFactory() {}
}
