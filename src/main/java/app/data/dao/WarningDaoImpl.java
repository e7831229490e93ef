package app.data.dao;

import app.data.entity.WarningItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class WarningDaoImpl implements WarningDao {
  public final g database;

  public final b<WarningItem> insertionAdapter;

  public WarningDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<WarningItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `warning_table` (`warningId`,`warningCode`,`warningCodeNum`,`warningName`,`warningDetailName`,`warningSolution`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void c(f stmt, WarningItem value) {
        if (value.warningId == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, value.warningId);
        }
        if (value.warningCode == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.warningCode);
        }
        stmt.a.bindLong(3, value.warningCodeNum);
        if (value.warningName == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.warningName);
        }
        if (value.warningDetailName == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.warningDetailName);
        }
        if (value.warningSolution == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.warningSolution);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
