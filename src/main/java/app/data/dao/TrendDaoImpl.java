package app.data.dao;

import app.data.entity.TrendItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrendDaoImpl implements TrendDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TrendItem> insertionAdapter;

  public TrendDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TrendItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `trend_table` (`itemID`,`name`,`address`,`scale`,`unit`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrendItem value) {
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
      }
    };
    new AtomicBoolean(false);
  }
}
