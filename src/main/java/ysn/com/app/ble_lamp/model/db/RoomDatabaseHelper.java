/*
 * Declares the app's SQLite database, which holds colours and lamp groups at schema version 1, and
 * builds it under the name in DbConstant. getDefault builds a new database object on each call and
 * permits queries on the main thread.
 */
package ysn.com.app.ble_lamp.model.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ysn.com.app.ble_lamp.constant.DbConstant;
import ysn.com.app.ble_lamp.model.bean.BleGroup;
import ysn.com.app.ble_lamp.model.bean.ColorBean;
import ysn.com.app.ble_lamp.model.dao.BleGroupDao;
import ysn.com.app.ble_lamp.model.dao.ColorBeanDao;

@Database(entities = {ColorBean.class, BleGroup.class}, version = 1)
public abstract class RoomDatabaseHelper extends RoomDatabase {

    public abstract ColorBeanDao getColorBeamDao();

    public abstract BleGroupDao getBleGroupDao();

    public static RoomDatabaseHelper getDefault(Context context){
        return databaseBuilder(context, RoomDatabaseHelper.class, DbConstant.DATABASE_NAME);
    }

    @SuppressWarnings("SpellCheckingInspection")
    private static <T extends RoomDatabase> T databaseBuilder(Context context, Class<T> klass, String name) {
        // Passing the application context keeps the database from holding a shorter-lived context.
        // TRUNCATE journaling uses a rollback journal that is truncated at commit, not write-ahead
        // logging.
        return Room.databaseBuilder(context.getApplicationContext(), klass, name)
                .allowMainThreadQueries()
                .setJournalMode(JournalMode.TRUNCATE)
                .build();
    }

    private static <T extends RoomDatabase> T inMemoryDatabaseBuilder(Context context, Class<T> klass) {
        return Room.inMemoryDatabaseBuilder(context.getApplicationContext(), klass)
                .allowMainThreadQueries()
                .build();
    }
}
