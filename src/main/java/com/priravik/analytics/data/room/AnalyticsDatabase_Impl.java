/*
 * Implements the Room database for a single `events` table, created on demand and accessed through
 * one lazily built EventDao. createOpenHelper hands RoomOpenHelper a delegate that creates, drops
 * and checks the schema at version 2. The delegate also runs the registered callbacks, and on open
 * it stores the database and starts the invalidation tracker. clearAllTables deletes every row
 * inside a transaction, then checkpoints the write-ahead log and compacts the file. The identity
 * hash written into room_master_table must match the first hash passed to RoomOpenHelper, or
 * opening fails.
 */
package com.priravik.analytics.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.analytics.json.EventDao;
import app.analytics.json.EventDaoImpl;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AnalyticsDatabase that Room instantiates; it owns the DAO instance and the
 * open-helper wiring for the `events` table.
 */
@SuppressWarnings("deprecation")
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * volatile so a thread reading a non-null value also sees a fully built EventDaoImpl; the field
   * is written at most once, under the lock in eventDao().
   */
  private volatile EventDao eventDao;

  @Override
  public EventDao eventDao() {
    // Lock-free fast path: once the DAO exists, every later call returns it without synchronising.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because two threads can both pass the first null test; only
        // the first to enter builds the DAO, so all callers share one EventDaoImpl.
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since the delete and VACUUM below block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opened through the RoomDatabase methods rather than on _db directly, so Room's own
      // transaction bookkeeping sees this transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      super.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always closes: if the DELETE threw, setTransactionSuccessful
      // was never reached and the delete is rolled back.
      super.endTransaction();
      // Runs after the transaction ends, even when the delete failed, and closes the returned
      // cursor at once. A FULL checkpoint moves the WAL contents into the main database file
      // before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller still holds an outer transaction,
      // this call ends only its own level and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so the tracker watches the `events` table alone, with no shadow tables
    // or views mapped onto it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version. When the stored version differs, RoomOpenHelper runs migrations or,
    // if allowed, falls back to dropAllTables followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These columns must match the map built in onValidateSchema by name, type, nullability and primary
        // key. Otherwise onValidateSchema reports failure on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `sessionId` TEXT, `pseudoSessionId` TEXT, `idLogin` INTEGER, `idBase` INTEGER, `locale` TEXT, `offset` INTEGER, `name` TEXT, `jsonParams` TEXT, `geoData` TEXT, `geoWifi` TEXT, `geoMobileCell` TEXT, `status` INTEGER, `screenName` TEXT)");
        // Room's bookkeeping table holds one row with the fixed key 42. INSERT OR REPLACE keeps it
        // at exactly one row, whose hash must equal the first string passed to RoomOpenHelper
        // below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e9b3909383d66f1ae0b3b3cdc85f3b6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped first, and only then does each callback hear of the destructive
        // migration, so they run after the drop.
        db.execSQL("DROP TABLE IF EXISTS `events`");
        // mCallbacks is null when no callbacks were registered on the builder, so each loop is
        // guarded.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before any callback's onOpen runs,
        // so all of them already see this db.
        mDatabase = db;
        // Must follow the assignment above, so that the tracker is set up against the database
        // just opened.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before any migration runs, so migration steps do not
        // fire them.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each entry mirrors one column of the CREATE TABLE in createAllTables. Only id differs from the rest,
        // as the NOT NULL primary key.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(15);
        // The fourth argument is the primary-key position: 1 for id, and 0 for every other column,
        // meaning not part of the key.
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
        _columnsEvents.put("pseudoSessionId", new TableInfo.Column("pseudoSessionId", "TEXT", false, 0, null, 1));
        _columnsEvents.put("idLogin", new TableInfo.Column("idLogin", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("idBase", new TableInfo.Column("idBase", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("locale", new TableInfo.Column("locale", "TEXT", false, 0, null, 1));
        _columnsEvents.put("offset", new TableInfo.Column("offset", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEvents.put("jsonParams", new TableInfo.Column("jsonParams", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoData", new TableInfo.Column("geoData", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoWifi", new TableInfo.Column("geoWifi", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoMobileCell", new TableInfo.Column("geoMobileCell", "TEXT", false, 0, null, 1));
        _columnsEvents.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, 1));
        // No foreign keys and no indices are expected, so an existing `events` table carrying an
        // extra index fails the equality check below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        // Reads the schema actually present on disk, for comparison with the expected TableInfo
        // built above.
        final TableInfo _existingEvents = TableInfo.read(db, "events");
        // Any difference in a column, key or index returns false, with both schemas in the
        // message; RoomOpenHelper then refuses to open the database.
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.priravik.analytics.data.entity.AnalyticsEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6e9b3909383d66f1ae0b3b3cdc85f3b6", "43d513c829915869cc41d856bdae2985");
    // The name from the Room configuration and the callback above go into the SQLite open helper,
    // so the open, create and upgrade events all reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory chosen in the configuration builds the actual SQLite helper.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so version changes depend on migrations supplied elsewhere or on
    // the destructive fallback.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only EventDao is listed, with whatever converter classes EventDaoImpl reports needing; Room
    // checks these against the converters given to the builder.
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
