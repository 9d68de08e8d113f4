/*
 * Dagger factory for DatabaseManager. Each get reads a Context from the provider and calls
 * DatabaseModule.provideDatabase again, because the factory keeps no instance of its own.
 */
package app.di11;

import android.content.Context;

import com.priravik.driver.data.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseManagerFactory implements Factory
{

    public DatabaseManagerFactory(Provider provider) {
        contextProvider = provider;
    }

    public static DatabaseManagerFactory create(Provider provider) {
        return new DatabaseManagerFactory(provider);
    }

    public static DatabaseManager provideDatabaseManager(Context context) {
        // Throws NullPointerException if the module returns null, so callers never receive a null.
        return Preconditions.checkNotNullFromProvides(
                DatabaseModule.INSTANCE.provideDatabase(context)
        );
    }

    @Override
    public DatabaseManager get() {
        return provideDatabaseManager((Context) contextProvider.get());
    }

    private final Provider contextProvider;
}
