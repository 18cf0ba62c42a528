/*
 * Stores and loads lamp groups in SQLite through Room's statement adapters. Writes bind each
 * BleGroup field to a prepared statement, and ConversionFactory turns the device list into text.
 * Reads walk a cursor, rebuild each object and turn that text back into a list. Inserts and
 * deletes run in one transaction per call, so a batch is written entirely or not at all. Reads
 * close the cursor and release the pooled query even when they fail.
 */
package ysn.com.app.ble_lamp.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.db.ConversionFactory;

public final class BleGroupDao_Impl implements BleGroupDao {
  private final RoomDatabase __db;

  /**
   * Only reads use this instance; writes go through the static bleDeviceListToString instead.
   */
  private final ConversionFactory __conversionFactory = new ConversionFactory();

  private final EntityInsertionAdapter<BleGroup> __insertionAdapterOfBleGroup;

  private final EntityDeletionOrUpdateAdapter<BleGroup> __deletionAdapterOfBleGroup;

  public BleGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBleGroup = new EntityInsertionAdapter<BleGroup>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so the autoincrement key assigns a fresh id. A group
        // with id 0 becomes a new row, while a group with id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `BleGroup`(`id`,`name`,`nameRes`,`bleDevice`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleGroup value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        stmt.bindLong(3, value.nameRes);
        final String _tmp;
        // The whole device list is stored in the single text column bleDevice, and a null
        // conversion result is written as SQL NULL.
        _tmp = ConversionFactory.bleDeviceListToString(value.bleDeviceList);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfBleGroup = new EntityDeletionOrUpdateAdapter<BleGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BleGroup` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleGroup value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insertBleGroupList(List<BleGroup> bleGroupList) {
    __db.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped, and endTransaction rolls back the
      // whole batch, including rows already inserted.
      __insertionAdapterOfBleGroup.insert(bleGroupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BleGroup> bleGroupList) {
    __db.beginTransaction();
    try {
      // Rows are matched on id only, so a group whose id has no row deletes nothing and raises no
      // error.
      __deletionAdapterOfBleGroup.handleMultiple(bleGroupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BleGroup> getBleGroupList() {
    final String _sql = "SELECT * FROM BleGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameRes = _cursor.getColumnIndexOrThrow("nameRes");
      final int _cursorIndexOfBleDeviceList = _cursor.getColumnIndexOrThrow("bleDevice");
      // getCount presizes the list, and an empty table yields an empty list rather than null.
      final List<BleGroup> _result = new ArrayList<BleGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BleGroup _item;
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        // The constructor takes only the name, so id, nameRes and the device list are assigned
        // afterwards from their own columns.
        _item = new BleGroup(_tmpName);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.nameRes = _cursor.getInt(_cursorIndexOfNameRes);
        final String _tmp = _cursor.getString(_cursorIndexOfBleDeviceList);
        _item.bleDeviceList = __conversionFactory.toBleDeviceList(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both releases sit in finally, so the pooled statement goes back even when
      // getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }
}
