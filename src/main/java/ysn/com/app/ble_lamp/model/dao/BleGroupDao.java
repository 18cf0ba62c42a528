/*
 * Declares data access for saved lamp groups: a batch upsert, a read of every row, and a batch
 * delete matched by id.
 */
package ysn.com.app.ble_lamp.model.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import ysn.com.app.ble_lamp.model.bean.BleGroup;

@Dao
public interface BleGroupDao {

    /**
     * REPLACE means a group whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBleGroupList(List<BleGroup> bleGroupList);

    @Query("SELECT * FROM BleGroup")
    List<BleGroup> getBleGroupList();

    @Delete
    void delete(List<BleGroup> bleGroupList);
}
