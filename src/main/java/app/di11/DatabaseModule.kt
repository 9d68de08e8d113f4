/*
 * Dagger module that builds the Room database and exposes two of its DAOs, each taken from the
 * database instance passed in.
 */
package app.di11

import android.content.Context
import androidx.room.Room
import com.priravik.driver.data.database.DatabaseManager
import dagger.Module
import dagger.Provides
import app.dorretra.PushMessageInboxMigration
import app.dorretra.PushMessageMigration2To3
import app.dorretra.PushMessageMigration3To4
import app.typecount.TypeCountSource
import app.typecount.TypeDao

@Module
object DatabaseModule {
    @Provides
    fun provideDatabase(context: Context): DatabaseManager {
        // Room chooses among these migrations by their start and end versions, not by the order in
        // which they are listed.
        return Room.databaseBuilder(
            context,
            DatabaseManager::class.java,
            "taxseedriver"
        )
            .addMigrations(
                PushMessageInboxMigration(),
                PushMessageMigration2To3(),
                PushMessageMigration3To4()
            )
            .build()
    }

    /**
     * The entity DAO is provided under the TypeCountSource type.
     */
    @Provides
    fun provideAccessDao(database: DatabaseManager): TypeCountSource {
        return database.getEntityDao()
    }

    @Provides
    fun provideSyncDao(database: DatabaseManager): TypeDao {
        return database.getCacheDao()
    }
}
