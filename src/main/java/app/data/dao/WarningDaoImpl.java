package app.data.dao;

import app.data.entity.WarningItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDaoImpl implements WarningDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<WarningItem> insertionAdapter;

  public WarningDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WarningItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `warning_table` (`warningId`,`warningCode`,`warningCodeNum`,`warningName`,`warningDetailName`,`warningSolution`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WarningItem value) {
        if (value.warningId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.warningId);
        }
        if (value.warningCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.warningCode);
        }
        stmt.bindLong(3, value.warningCodeNum);
        if (value.warningName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.warningName);
        }
        if (value.warningDetailName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.warningDetailName);
        }
        if (value.warningSolution == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.warningSolution);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
