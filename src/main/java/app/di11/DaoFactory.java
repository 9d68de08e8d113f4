/*
 * Dagger factory that yields a TypeCountSource. get takes a DatabaseManager from the injected
 * provider and passes it to DatabaseModule.provideAccessDao, with nothing cached between calls.
 */
package app.di11;

import com.priravik.driver.data.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.typecount.TypeCountSource;

import javax.inject.Provider;

public final class DaoFactory implements Factory
{

    public DaoFactory(Provider provider) {
        databaseManagerProvider = provider;
    }

    public static DaoFactory create(Provider provider) {
        return new DaoFactory(provider);
    }

    public static TypeCountSource provideDao(DatabaseManager databaseManager) {
        // A null result from the module is turned into a NullPointerException here, so it never
        // reaches callers.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAccessDao(databaseManager));
    }

    @Override
    public TypeCountSource get() {
        return provideDao((DatabaseManager) databaseManagerProvider.get());
    }

    private final Provider databaseManagerProvider;
}
