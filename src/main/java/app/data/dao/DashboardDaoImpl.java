package app.data.dao;

import app.data.entity.DashboardItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class DashboardDaoImpl implements DashboardDao {
  public final g database;

  public final b<DashboardItem> insertionAdapter;

  public DashboardDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<DashboardItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `dashboard_table` (`itemID`,`name`,`address`,`scale`,`unit`,`setValue`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void c(f stmt, DashboardItem value) {
        if (value.itemId == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, value.itemId);
        }
        if (value.name == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.name);
        }
        if (value.address == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.address);
        }
        stmt.a.bindLong(4, value.scale);
        if (value.unit == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.unit);
        }
        if (value.setValue == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.setValue);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
