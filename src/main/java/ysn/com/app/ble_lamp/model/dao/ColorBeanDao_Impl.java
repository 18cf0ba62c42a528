/*
 * Writes and reads the saved colour list through Room's insertion adapter and a cursor. Each
 * ColorBean maps to one row of position and hex text. A batch insert runs in one transaction, and
 * a read rebuilds a bean from every row in the table.
 */
package ysn.com.app.ble_lamp.model.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ysn.com.app.ble_lamp.model.bean.ColorBean;

public final class ColorBeanDao_Impl implements ColorBeanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ColorBean> __insertionAdapterOfColorBean;

  public ColorBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorBean = new EntityInsertionAdapter<ColorBean>(__db) {
      @Override
      public String createQuery() {
        // position is also the autoincrement key. nullif turns 0 into NULL, so a bean with
        // position 0 gets the next number, while position 3 overwrites the colour stored at 3.
        return "INSERT OR REPLACE INTO `ColorBean`(`position`,`hexCode`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorBean value) {
        stmt.bindLong(1, value.position);
        if (value.hexCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hexCode);
        }
      }
    };
  }

  @Override
  public void insertColorBeanList(List<ColorBean> colorBeanList) {
    __db.beginTransaction();
    try {
      // A failure partway through leaves the transaction unmarked, so endTransaction discards
      // every row of the batch.
      __insertionAdapterOfColorBean.insert(colorBeanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ColorBean> getChangeColorBeanList() {
    final String _sql = "SELECT * FROM ColorBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfHexCode = _cursor.getColumnIndexOrThrow("hexCode");
      final List<ColorBean> _result = new ArrayList<ColorBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColorBean _item;
        // hexCode is nullable in the table, so a NULL cell builds a bean with a null code.
        final String _tmpHexCode = _cursor.getString(_cursorIndexOfHexCode);
        _item = new ColorBean(_tmpHexCode);
        // position is set after construction because the constructor takes only the hex code.
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
