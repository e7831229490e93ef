package app.data.dao;

import app.data.entity.GroupItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<GroupItem> insertionAdapter;

  public GroupDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GroupItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `group_table` (`groupId`,`groupShowId`,`groupName`,`paramRange`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupItem value) {
        stmt.bindLong(1, value.groupId);
        if (value.groupShowId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupShowId);
        }
        if (value.groupName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupName);
        }
        if (value.paramRange == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.paramRange);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
