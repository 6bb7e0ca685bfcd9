/*
 * Builds the concrete MyDatabase. It tells Room how to create, drop and check the three tables,
 * which tables to watch for change notification, and how to hand out one DAO of each kind.
 * createOpenHelper wires a RoomOpenHelper delegate into the SQLite open helper. Its callbacks
 * create the schema on first open, forward onCreate and onOpen to the callbacks registered on the
 * builder, and compare the stored schema with the expected one. clearAllTables empties every table
 * in one transaction, and the DAO getters create each implementation lazily and then reuse it.
 */
package com.example.apple.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.apple.DAO.DimmerDAO;
import com.example.apple.DAO.DimmerDAO_Impl;
import com.example.apple.DAO.RoomDAO;
import com.example.apple.DAO.RoomDAO_Impl;
import com.example.apple.DAO.SwitchesDAO;
import com.example.apple.DAO.SwitchesDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  // volatile lets the unlocked null check in each getter see a DAO fully set by another thread,
  // which the double-checked locking below relies on.
  private volatile RoomDAO _roomDAO;

  private volatile SwitchesDAO _switchesDAO;

  private volatile DimmerDAO _dimmerDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given version 1. The first string passed after it is the same value
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the stored value
    // with it when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each id column is INTEGER PRIMARY KEY AUTOINCREMENT, so ids are not reused after
        // deletion. Primitive fields are INTEGER NOT NULL, while humidity and temperatue may hold
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyRoomEntity` (`room_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `blueToothAddress` TEXT, `blueToothName` TEXT, `mainSwitchOn` INTEGER NOT NULL, `humidity` INTEGER, `temperatue` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SwitchesEntity` (`switch_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `icon` TEXT, `status` INTEGER NOT NULL, `parent_room_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DimmerEntity` (`dimmer_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `power` INTEGER NOT NULL, `parent_room_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row uses id 42 with INSERT OR REPLACE, so recreating the schema overwrites
        // that row instead of adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19807e1a480d319beba7c11acc382902')");
      }

      // Used on destructive migration. It drops only the three entity tables, then passes the same
      // database to each registered callback's onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MyRoomEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SwitchesEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DimmerEntity`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // This forwarding is what reaches the seeding callback MyDatabase registers, and it runs
        // only right after the tables are created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so a callback
        // that queries finds a ready database whose writes trigger change notifications.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn: it builds the expected columns, foreign keys and indices, reads
      // the live definition with TableInfo.read, and compares them. The first mismatch returns an
      // invalid result holding both descriptions, which makes opening fail. The result is valid
      // only if all three tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMyRoomEntity = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, SQL type, not-null, position in the primary key (1 for the
        // id, 0 otherwise), default value and origin. Map capacities match the column counts 7, 5
        // and 4.
        _columnsMyRoomEntity.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("blueToothAddress", new TableInfo.Column("blueToothAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("blueToothName", new TableInfo.Column("blueToothName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("mainSwitchOn", new TableInfo.Column("mainSwitchOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("humidity", new TableInfo.Column("humidity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyRoomEntity.put("temperatue", new TableInfo.Column("temperatue", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign-key set means a live table declaring any foreign key fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyRoomEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyRoomEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyRoomEntity = new TableInfo("MyRoomEntity", _columnsMyRoomEntity, _foreignKeysMyRoomEntity, _indicesMyRoomEntity);
        final TableInfo _existingMyRoomEntity = TableInfo.read(_db, "MyRoomEntity");
        if (! _infoMyRoomEntity.equals(_existingMyRoomEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MyRoomEntity(com.example.apple.Entities.MyRoomEntity).\n"
                  + " Expected:\n" + _infoMyRoomEntity + "\n"
                  + " Found:\n" + _existingMyRoomEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSwitchesEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsSwitchesEntity.put("switch_id", new TableInfo.Column("switch_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchesEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchesEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchesEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitchesEntity.put("parent_room_id", new TableInfo.Column("parent_room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSwitchesEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSwitchesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSwitchesEntity = new TableInfo("SwitchesEntity", _columnsSwitchesEntity, _foreignKeysSwitchesEntity, _indicesSwitchesEntity);
        final TableInfo _existingSwitchesEntity = TableInfo.read(_db, "SwitchesEntity");
        if (! _infoSwitchesEntity.equals(_existingSwitchesEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SwitchesEntity(com.example.apple.Entities.SwitchesEntity).\n"
                  + " Expected:\n" + _infoSwitchesEntity + "\n"
                  + " Found:\n" + _existingSwitchesEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDimmerEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDimmerEntity.put("dimmer_id", new TableInfo.Column("dimmer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDimmerEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDimmerEntity.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDimmerEntity.put("parent_room_id", new TableInfo.Column("parent_room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDimmerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDimmerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDimmerEntity = new TableInfo("DimmerEntity", _columnsDimmerEntity, _foreignKeysDimmerEntity, _indicesDimmerEntity);
        final TableInfo _existingDimmerEntity = TableInfo.read(_db, "DimmerEntity");
        if (! _infoDimmerEntity.equals(_existingDimmerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DimmerEntity(com.example.apple.Entities.DimmerEntity).\n"
                  + " Expected:\n" + _infoDimmerEntity + "\n"
                  + " Found:\n" + _existingDimmerEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "19807e1a480d319beba7c11acc382902", "f7215b22202e6cb5cafeb2b9832b9c63");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so whichever SQLite implementation it
    // supplies opens the file named here with this callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Listing the three entity tables lets Room notify LiveData queries when their rows change;
    // there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyRoomEntity","SwitchesEntity","DimmerEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM that follow block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three DELETEs commit together or not at all. The tables and their AUTOINCREMENT
      // counters remain, so new rows continue from the last id used.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyRoomEntity`");
      _db.execSQL("DELETE FROM `SwitchesEntity`");
      _db.execSQL("DELETE FROM `DimmerEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint followed by VACUUM returns freed space to the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RoomDAO getRoomDAO() {
    // Unlocked fast path for later calls; the second null check inside the lock keeps two threads
    // from each creating a RoomDAO_Impl.
    if (_roomDAO != null) {
      return _roomDAO;
    } else {
      synchronized(this) {
        if(_roomDAO == null) {
          _roomDAO = new RoomDAO_Impl(this);
        }
        return _roomDAO;
      }
    }
  }

  @Override
  public SwitchesDAO getSwitchDao() {
    if (_switchesDAO != null) {
      return _switchesDAO;
    } else {
      synchronized(this) {
        if(_switchesDAO == null) {
          // SwitchesDAO_Impl builds its statement adapters in its constructor, so reusing one
          // instance avoids rebuilding them.
          _switchesDAO = new SwitchesDAO_Impl(this);
        }
        return _switchesDAO;
      }
    }
  }

  @Override
  public DimmerDAO getDimmerDao() {
    if (_dimmerDAO != null) {
      return _dimmerDAO;
    } else {
      synchronized(this) {
        if(_dimmerDAO == null) {
          _dimmerDAO = new DimmerDAO_Impl(this);
        }
        return _dimmerDAO;
      }
    }
  }
}
