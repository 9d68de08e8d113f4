package com.priravik.analytics.data.room;

import W0.g_2;
import W0.t_2;

import Y0.e_2;

import a1.h_2;

import app.analytics.json.EventDao;
import app.analytics.json.EventDaoImpl;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * volatile is required by the double-checked locking below. The unlocked read must see a fully
   * built EventDaoImpl that another thread published.
   */
  private volatile EventDao eventDao;

  @Override
  public EventDao eventDao() {
    // Fast path: once the DAO exists, callers never take the lock.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        // Check again under the lock so that two threads that both saw null at the outer check
        // create only one EventDaoImpl.
        if(eventDao == null) {
          eventDao = new EventDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    // There are no shadow tables and no views, so "events" is the only table this tracker watches.
    // A new table must be added here as well.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
  }

  @Override
  protected h_2 h(g_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(2) {
      @Override
      public void a(a1.g_2 db) {
        // These columns must match the map built in g() by name, type, nullability and primary
        // key. Otherwise g() reports failure on open.
        app.security.E("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `sessionId` TEXT, `pseudoSessionId` TEXT, `idLogin` INTEGER, `idBase` INTEGER, `locale` TEXT, `offset` INTEGER, `name` TEXT, `jsonParams` TEXT, `geoData` TEXT, `geoWifi` TEXT, `geoMobileCell` TEXT, `status` INTEGER, `screenName` TEXT)");
        app.security.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same literal passed as the first hash after this callback.
        // Change both together whenever the schema changes.
        app.security.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6e9b3909383d66f1ae0b3b3cdc85f3b6')");
      }

      @Override
      public void b(a1.g_2 db) {
        // The table is dropped first, and only then does each entry of h get b(db), so those
        // entries run after the drop.
        app.security.E("DROP TABLE IF EXISTS `events`");
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(a1.g_2 db) {
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(a1.g_2 db) {
        // Field a is assigned before w(db) runs and before any entry of h gets c(db), so all of
        // them already see this db.
        AnalyticsDatabase_Impl.this.a = db;
        w(db);
        if (h != null) {
          int _size = h.size();
          for (int _i = 0; _i < _size; _i++) {
            h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(a1.g_2 db) {
      }

      @Override
      public void f(a1.g_2 db) {
        Y0.b_2.b(db);
      }

      @Override
      public t_2.c_2 g(a1.g_2 db) {
        // Each entry mirrors one column of the CREATE TABLE in a(). Only id differs from the rest,
        // as the NOT NULL primary key.
        final HashMap<String, e_2.a_2> _columnsEvents = new HashMap<String, e_2.a_2>(15);
        _columnsEvents.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsEvents.put("timestamp", new e_2.a_2("timestamp", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("sessionId", new e_2.a_2("sessionId", "TEXT", false, 0, null, 1));
        _columnsEvents.put("pseudoSessionId", new e_2.a_2("pseudoSessionId", "TEXT", false, 0, null, 1));
        _columnsEvents.put("idLogin", new e_2.a_2("idLogin", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("idBase", new e_2.a_2("idBase", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("locale", new e_2.a_2("locale", "TEXT", false, 0, null, 1));
        _columnsEvents.put("offset", new e_2.a_2("offset", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("name", new e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsEvents.put("jsonParams", new e_2.a_2("jsonParams", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoData", new e_2.a_2("geoData", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoWifi", new e_2.a_2("geoWifi", "TEXT", false, 0, null, 1));
        _columnsEvents.put("geoMobileCell", new e_2.a_2("geoMobileCell", "TEXT", false, 0, null, 1));
        _columnsEvents.put("status", new e_2.a_2("status", "INTEGER", false, 0, null, 1));
        _columnsEvents.put("screenName", new e_2.a_2("screenName", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected. An index added to the CREATE statement must
        // also appear here, or validation fails.
        final HashSet _foreignKeysEvents = new HashSet(0);
        final HashSet _indicesEvents = new HashSet(0);
        final e_2 _infoEvents = new e_2("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final e_2 _existingEvents = e_2.a(db, "events");
        // Any difference in columns, keys or indices fails validation. The message names the table
        // and entity class and shows both the expected and the found shape.
        if (!_infoEvents.equals(_existingEvents)) {
          return new t_2.c_2(false, "events(com.priravik.analytics.data.entity.AnalyticsEvent).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        return new t_2.c_2(true, null);
      }
    }, "6e9b3909383d66f1ae0b3b3cdc85f3b6", "43d513c829915869cc41d856bdae2985");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    return config.c.a(_sqliteConfig);
  }

  @Override
  public List<X0.b_2> j(Map autoMigrationSpecs) {
    // There are no automatic migrations, whatever map is passed, including an empty one.
    return Arrays.asList();
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Only EventDao needs type converters. A new DAO with converters needs its own entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
