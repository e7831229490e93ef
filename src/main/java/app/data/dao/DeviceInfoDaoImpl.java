package app.data.dao;

import app.data.entity.DeviceInfoItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDaoImpl implements DeviceInfoDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DeviceInfoItem> insertionAdapter;

  public DeviceInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DeviceInfoItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `deviceInfo_table` (`itemID`,`name`,`address`,`scale`,`unit`,`setValue`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfoItem value) {
        if (value.itemId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.itemId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address);
        }
        stmt.bindLong(4, value.scale);
        if (value.unit == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.unit);
        }
        if (value.setValue == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.setValue);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
