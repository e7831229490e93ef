package app.data.dao;

import app.data.Converters;
import app.data.entity.ParamItem;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.processing.Generated;

import z.t.b;
import z.t.g;
import z.v.a.f.f;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParamDaoImpl implements ParamDao {
  public final Converters converter = new Converters();

  public final g database;

  public final b<ParamItem> insertionAdapter;

  public ParamDaoImpl(g database) {
    this.database = database;
    this.insertionAdapter = new b<ParamItem>(database) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `param_table` (`paramId`,`paramShowId`,`Name`,`Type`,`Size`,`Field`,`UnitName`,`ParamAttr`,`CmdAttr`,`FieldAttr`,`Min`,`Max`,`Default`,`Address`,`AddressValue`,`SubParamList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void c(f stmt, ParamItem value) {
        stmt.a.bindLong(1, value.paramId);
        if (value.paramShowId == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.paramShowId);
        }
        if (value.name == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, value.name);
        }
        if (value.type == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, value.type);
        }
        if (value.size == null) {
          stmt.a.bindNull(5);
        } else {
          stmt.a.bindString(5, value.size);
        }
        if (value.field == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, value.field);
        }
        if (value.unitName == null) {
          stmt.a.bindNull(7);
        } else {
          stmt.a.bindString(7, value.unitName);
        }
        if (value.paramAttr == null) {
          stmt.a.bindNull(8);
        } else {
          stmt.a.bindString(8, value.paramAttr);
        }
        if (value.cmdAttr == null) {
          stmt.a.bindNull(9);
        } else {
          stmt.a.bindString(9, value.cmdAttr);
        }
        if (value.fieldAttr == null) {
          stmt.a.bindNull(10);
        } else {
          stmt.a.bindString(10, value.fieldAttr);
        }
        stmt.a.bindDouble(11, value.min);
        stmt.a.bindDouble(12, value.max);
        stmt.a.bindDouble(13, value.defaultValue);
        if (value.address == null) {
          stmt.a.bindNull(14);
        } else {
          stmt.a.bindString(14, value.address);
        }
        stmt.a.bindDouble(15, value.addressValue);
        // The sub-parameter list is stored as JSON
        final String _tmp;
        _tmp = new com.google.gson.Gson().toJson(value.subParamList);
        stmt.a.bindString(16, _tmp);
      }
    };
    new AtomicBoolean(false);
  }
}
