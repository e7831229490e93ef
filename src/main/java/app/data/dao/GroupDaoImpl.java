package app.data.dao;

import app.data.entity.GroupItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {
  public final g database;

  public final b<GroupItem> insertionAdapter;

  public GroupDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<GroupItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `group_table` (`groupId`,`groupShowId`,`groupName`,`paramRange`) VALUES (?,?,?,?)";
      }

      @Override
      public void c(f stmt, GroupItem value) {
        stmt.a.bindLong(1, value.groupId);
        if (value.groupShowId == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.groupShowId);
        }
        if (value.groupName == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.groupName);
        }
        if (value.paramRange == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.paramRange);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
