package app.data.dao;

import app.data.entity.ErrorItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErrorDaoImpl implements ErrorDao {
  public final g database;

  public final b<ErrorItem> insertionAdapter;

  public ErrorDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<ErrorItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `error_table` (`errorId`,`errorCode`,`errorCodeNum`,`errorName`,`errorContent`,`errorDetailName`,`errorSolution`,`alarmContentName`,`alarmReasonName`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void c(f stmt, ErrorItem value) {
        if (value.errorId == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, value.errorId);
        }
        if (value.errorCode == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.errorCode);
        }
        stmt.a.bindLong(3, value.errorCodeNum);
        if (value.errorName == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.errorName);
        }
        if (value.errorContent == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.errorContent);
        }
        if (value.errorDetailName == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.errorDetailName);
        }
        if (value.errorSolution == null) {
          stmt.a.bindNull(7);
        } else {
          stmt.a.bindString(7, value.errorSolution);
        }
        if (value.alarmContentName == null) {
          stmt.a.bindNull(8);
        } else {
          stmt.a.bindString(8, value.alarmContentName);
        }
        if (value.alarmReasonName == null) {
          stmt.a.bindNull(9);
        } else {
          stmt.a.bindString(9, value.alarmReasonName);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
