/*
 * Supplies a new ItemStore on each get or create call through one static factory object, so
 * separate calls yield separate stores with separate state.
 */
package app.store;

import javax.inject.Provider;

public final class ItemStoreFactory implements Provider {
    public static final ItemStoreFactory INSTANCE = new ItemStoreFactory();

    private ItemStoreFactory() {
    }

    public static final ItemStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public ItemStore get() {
        return create();
    }

    public static final ItemStore create() {
        return new ItemStore();
    }
}
