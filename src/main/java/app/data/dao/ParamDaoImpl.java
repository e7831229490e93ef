package app.data.dao;

import app.data.Converters;
import app.data.entity.ParamItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParamDaoImpl implements ParamDao {
  public final Converters converter = new Converters();

  public final RoomDatabase database;

  public final EntityInsertionAdapter<ParamItem> insertionAdapter;

  public ParamDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ParamItem>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `param_table` (`paramId`,`paramShowId`,`Name`,`Type`,`Size`,`Field`,`UnitName`,`ParamAttr`,`CmdAttr`,`FieldAttr`,`Min`,`Max`,`Default`,`Address`,`AddressValue`,`SubParamList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ParamItem value) {
        stmt.bindLong(1, value.paramId);
        if (value.paramShowId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.paramShowId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.size == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.size);
        }
        if (value.field == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.field);
        }
        if (value.unitName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.unitName);
        }
        if (value.paramAttr == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.paramAttr);
        }
        if (value.cmdAttr == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.cmdAttr);
        }
        if (value.fieldAttr == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.fieldAttr);
        }
        stmt.bindDouble(11, value.min);
        stmt.bindDouble(12, value.max);
        stmt.bindDouble(13, value.defaultValue);
        if (value.address == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.address);
        }
        stmt.bindDouble(15, value.addressValue);
        // The sub-parameter list is stored as JSON
        final String _tmp;
        _tmp = new com.google.gson.Gson().toJson(value.subParamList);
        stmt.bindString(16, _tmp);
      }
    };
    new AtomicBoolean(false);
  }
}
