/*
 * Declares storage of saved colours: a batch upsert keyed by position and a read that returns
 * every stored colour.
 */
package ysn.com.app.ble_lamp.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ysn.com.app.ble_lamp.model.bean.ColorBean;

@Dao
public interface ColorBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertColorBeanList(List<ColorBean> colorBeanList);

    @Query("SELECT * FROM ColorBean")
    List<ColorBean> getChangeColorBeanList();
}
