package app.data.dao;

import app.data.entity.TrendItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendDaoImpl implements TrendDao {
  public final g database;

  public final b<TrendItem> insertionAdapter;

  public TrendDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<TrendItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `trend_table` (`itemID`,`name`,`address`,`scale`,`unit`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void c(f stmt, TrendItem value) {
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
      }
    };
    new AtomicBoolean(false);
  }
}
