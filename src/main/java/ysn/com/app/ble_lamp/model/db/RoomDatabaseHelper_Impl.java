/*
 * Supplies the concrete database behind RoomDatabaseHelper: it creates the two tables, checks
 * their shape and hands out one DAO of each kind. createOpenHelper wires a RoomOpenHelper whose
 * delegate holds the table definitions, the schema check and the callback dispatch, then opens
 * SQLite through the configured factory. The invalidation tracker watches both tables, and
 * clearAllTables empties them in one transaction. The DAO getters build their implementation
 * lazily once and cache it in volatile fields shared by all threads.
 */
package ysn.com.app.ble_lamp.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao_Impl;
import ysn.com.app.ble_lamp.model.dao.ColorBeanDao;
import ysn.com.app.ble_lamp.model.dao.ColorBeanDao_Impl;

public final class RoomDatabaseHelper_Impl extends RoomDatabaseHelper {
  private volatile ColorBeanDao _colorBeanDao;

  private volatile BleGroupDao _bleGroupDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version number and the two hash strings are compared by RoomOpenHelper with the identity
    // stored in room_master_table. That comparison decides whether the existing file matches this
    // schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // ColorBean.position and BleGroup.id are AUTOINCREMENT keys, which is why the DAOs'
        // nullif(?, 0) inserts receive new ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorBean` (`position` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hexCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BleGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `nameRes` INTEGER NOT NULL, `bleDevice` TEXT)");
        // room_master_table holds a single row, id 42, whose identity hash later opens compare
        // against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a243d8fac799ce62a739573ebc7df8b5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped, and room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `ColorBean`");
        _db.execSQL("DROP TABLE IF EXISTS `BleGroup`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects registered at build time. It is null
        // when none were added, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored, and change tracking starts on it before any registered
        // callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsColorBean = new HashMap<String, TableInfo.Column>(2);
        // Each column entry gives name, SQL type, not-null and primary-key position, where 1 marks
        // the sole key column and 0 a plain column.
        _columnsColorBean.put("position", new TableInfo.Column("position", "INTEGER", true, 1));
        _columnsColorBean.put("hexCode", new TableInfo.Column("hexCode", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorBean = new TableInfo("ColorBean", _columnsColorBean, _foreignKeysColorBean, _indicesColorBean);
        final TableInfo _existingColorBean = TableInfo.read(_db, "ColorBean");
        // Any difference in columns, foreign keys or indices aborts the open with
        // IllegalStateException listing the expected and found schemas.
        if (! _infoColorBean.equals(_existingColorBean)) {
          throw new IllegalStateException("Migration didn't properly handle ColorBean(ysn.com.app.ble_lamp.model.bean.ColorBean).\n"
                  + " Expected:\n" + _infoColorBean + "\n"
                  + " Found:\n" + _existingColorBean);
        }
        final HashMap<String, TableInfo.Column> _columnsBleGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsBleGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBleGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBleGroup.put("nameRes", new TableInfo.Column("nameRes", "INTEGER", true, 0));
        _columnsBleGroup.put("bleDevice", new TableInfo.Column("bleDevice", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBleGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBleGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBleGroup = new TableInfo("BleGroup", _columnsBleGroup, _foreignKeysBleGroup, _indicesBleGroup);
        final TableInfo _existingBleGroup = TableInfo.read(_db, "BleGroup");
        if (! _infoBleGroup.equals(_existingBleGroup)) {
          throw new IllegalStateException("Migration didn't properly handle BleGroup(ysn.com.app.ble_lamp.model.bean.BleGroup).\n"
                  + " Expected:\n" + _infoBleGroup + "\n"
                  + " Found:\n" + _existingBleGroup);
        }
      }
    }, "a243d8fac799ce62a739573ebc7df8b5", "66222e8bb7a32496ef9781a5d7fcc974");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are listed so that writes to either one notify observers registered on this
    // database.
    return new InvalidationTracker(this, "ColorBean","BleGroup");
  }

  @Override
  public void clearAllTables() {
    // Applies Room's check against running this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ColorBean`");
      _db.execSQL("DELETE FROM `BleGroup`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs. VACUUM follows only when no
      // transaction is still open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unsynchronized read is cheap once the field is set. The re-check
   * under the lock ensures one ColorBeanDao_Impl per database even under races, and volatile makes
   * the stored instance visible to other threads.
   */
  @Override
  public ColorBeanDao getColorBeamDao() {
    if (_colorBeanDao != null) {
      return _colorBeanDao;
    } else {
      synchronized(this) {
        if(_colorBeanDao == null) {
          _colorBeanDao = new ColorBeanDao_Impl(this);
        }
        return _colorBeanDao;
      }
    }
  }

  /**
   * Uses the same single-instance pattern for the group DAO and locks on this database object.
   */
  @Override
  public BleGroupDao getBleGroupDao() {
    if (_bleGroupDao != null) {
      return _bleGroupDao;
    } else {
      synchronized(this) {
        if(_bleGroupDao == null) {
          _bleGroupDao = new BleGroupDao_Impl(this);
        }
        return _bleGroupDao;
      }
    }
  }
}
