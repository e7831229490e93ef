package app.data.dao;

import app.data.entity.ErrorItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorDaoImpl implements ErrorDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ErrorItem> insertionAdapter;

  public ErrorDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ErrorItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `error_table` (`errorId`,`errorCode`,`errorCodeNum`,`errorName`,`errorContent`,`errorDetailName`,`errorSolution`,`alarmContentName`,`alarmReasonName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErrorItem value) {
        if (value.errorId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.errorId);
        }
        if (value.errorCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.errorCode);
        }
        stmt.bindLong(3, value.errorCodeNum);
        if (value.errorName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.errorName);
        }
        if (value.errorContent == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.errorContent);
        }
        if (value.errorDetailName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.errorDetailName);
        }
        if (value.errorSolution == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.errorSolution);
        }
        if (value.alarmContentName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.alarmContentName);
        }
        if (value.alarmReasonName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.alarmReasonName);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
