/*
 * Room database over two tables, push_messages and type_count, at schema version 4. Room calls
 * createOpenHelper with its configuration, and the RoomOpenHelper delegate then creates, drops,
 * opens or validates the schema as the database file requires. The two DAOs are built lazily on
 * first request and share this instance's lock. The invalidation tracker watches both tables, so
 * observers are told when clearAllTables or a DAO writes to them.
 */
package com.priravik.driver.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.typecount.PushMessageDaoImpl;
import app.typecount.TypeCountDao;
import app.typecount.TypeCountSource;
import app.typecount.TypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseManager_Impl extends DatabaseManager {
    /**
     * Volatile because getCacheDao reads it without holding the lock, and a DAO published by one
     * thread must be seen fully built by the others.
     */
    private volatile TypeDao pushMessageDao;

    private volatile TypeCountSource typeCountDao;

    @Override
    public TypeCountSource getEntityDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside synchronized means two racing threads still create only one TypeCountDao.
        if (typeCountDao != null) {
            return typeCountDao;
        } else {
            synchronized(this) {
                if(typeCountDao == null) {
                    typeCountDao = new TypeCountDao(this);
                }
                return typeCountDao;
            }
        }
    }

    @Override
    public TypeDao getCacheDao() {
        // Same pattern as getEntityDao, locking on the same monitor, but it builds a
        // PushMessageDaoImpl held as a TypeDao.
        if (pushMessageDao != null) {
            return pushMessageDao;
        } else {
            synchronized(this) {
                if(pushMessageDao == null) {
                    pushMessageDao = new PushMessageDaoImpl(this);
                }
                return pushMessageDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed,
        // because the deletes and VACUUM below can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or, if one
            // statement throws, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `push_messages`");
            _db.execSQL("DELETE FROM `type_count`");
            super.setTransactionSuccessful();
        } finally {
            // Closing the transaction in finally means a failed delete is rolled back, since
            // setTransactionSuccessful was never reached, instead of leaving the transaction open.
            super.endTransaction();
            // A full WAL checkpoint copies the write-ahead log into the main file before VACUUM;
            // the returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction and this call was nested.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty; only the two real tables
        // are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_messages","type_count");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 4 is the schema version. The two hash strings passed after this delegate are
        // compared by RoomOpenHelper with the value stored in room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The id is assigned by SQLite (AUTOINCREMENT). The text columns accept null,
                // while the date and flag columns are INTEGER NOT NULL, so every insert must
                // supply them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `push_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_message_id` TEXT, `message` TEXT, `order_id` TEXT, `type` TEXT, `delivered_date` INTEGER NOT NULL, `params` TEXT, `is_read` INTEGER NOT NULL, `is_removed` INTEGER NOT NULL, `is_inbox` INTEGER NOT NULL, `is_inbox_only` INTEGER NOT NULL)");
                // type is the primary key, so there is at most one row per type; cnt starts at 1
                // when an insert leaves it out.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `type_count` (`type` TEXT NOT NULL, `cnt` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`type`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 records the schema identity. It must equal the first hash passed to
                // RoomOpenHelper, or the check on open fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf8efc88a8f51e0a68f2dbed0cd91f1b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration: both tables are dropped and their data lost,
                // then each registered callback is told so it can react.
                _db.execSQL("DROP TABLE IF EXISTS `push_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `type_count`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker started before user
                // callbacks run, so the callbacks see a database that is ready to use.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any Room FTS content-sync triggers before migrations change the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected columns must mirror createAllTables exactly: type, NOT NULL flag,
                // primary-key position (1 for id, 0 otherwise) and default value. Any difference
                // fails validation.
                final HashMap<String, TableInfo.Column> _columnsPushMessages = new HashMap<String, TableInfo.Column>(11);
                _columnsPushMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("delivered_date", new TableInfo.Column("delivered_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("is_removed", new TableInfo.Column("is_removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("is_inbox", new TableInfo.Column("is_inbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPushMessages.put("is_inbox_only", new TableInfo.Column("is_inbox_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPushMessages = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPushMessages = new TableInfo("push_messages", _columnsPushMessages, _foreignKeysPushMessages, _indicesPushMessages);
                // TableInfo.read loads the actual schema from the open database. A mismatch
                // returns a failed result that names the entity and prints the expected and found
                // tables, and Room then refuses to open.
                final TableInfo _existingPushMessages = TableInfo.read(_db, "push_messages");
                if (!_infoPushMessages.equals(_existingPushMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_messages(com.priravik.driver.data.model.PushMessageEntity).\n"
                            + " Expected:\n" + _infoPushMessages + "\n"
                            + " Found:\n" + _existingPushMessages);
                }
                final HashMap<String, TableInfo.Column> _columnsTypeCount = new HashMap<String, TableInfo.Column>(2);
                _columnsTypeCount.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The default "1" must match DEFAULT 1 in the CREATE statement; with null here the
                // compare would fail against a database created by createAllTables.
                _columnsTypeCount.put("cnt", new TableInfo.Column("cnt", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTypeCount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTypeCount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTypeCount = new TableInfo("type_count", _columnsTypeCount, _foreignKeysTypeCount, _indicesTypeCount);
                final TableInfo _existingTypeCount = TableInfo.read(_db, "type_count");
                if (!_infoTypeCount.equals(_existingTypeCount)) {
                    return new RoomOpenHelper.ValidationResult(false, "type_count(com.priravik.driver.data.model.PushMessageTypeCountEntity).\n"
                            + " Expected:\n" + _infoTypeCount + "\n"
                            + " Found:\n" + _existingTypeCount);
                }
                // Reached only when both tables match their expected columns, foreign keys and
                // indices.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cf8efc88a8f51e0a68f2dbed0cd91f1b", "22ab253dc0d28887e6cb195ac7a777a0");
        // The framework-level SQLite helper gets the database name from Room's configuration and
        // uses the callback above for create, open and migration events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so only explicitly supplied migrations, or
        // destructive migration, can move an older schema to version 4.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation needs, so Room can
        // check at build time that each one was supplied.
        final HashMap<Class<?>, List<Class<?>>> _map = new HashMap<>();
        _map.put(TypeDao.class, PushMessageDaoImpl.getRequiredConverters());
        _map.put(TypeCountSource.class, TypeCountDao.getRequiredConverters());
        return _map;
    }
}
