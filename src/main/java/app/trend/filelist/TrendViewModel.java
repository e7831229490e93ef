/*
 * Supports trend data: it opens the shared Room database, exposes trend_table rows as LiveData,
 * and turns a Parameter's raw response bytes into display text or a scaled number. Its handler,
 * timer and timestamp are shared with TimestampTask, whose ticks run on the handler and advance
 * timestamp.
 */
package app.trend.filelist;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;

import app.data.entity.TrendItem;
import app.data.dao.TrendDao;
import app.data.dao.TrendDaoImpl;
import app.data.dao.TrendQuery;
import app.download.ByteConverter;
import app.language.AppGlobals;
import app.model.Parameter;
import app.model.TrendSettingsModel;
import kotlin.jvm.internal.Intrinsics;

public final class TrendViewModel extends AndroidViewModel {

  /**
   * Emits every trend_table row ordered by itemID and reruns the query when Room reports that
   * table changed.
   */
  public final LiveData<List<TrendItem>> trendLiveData;
  public Timer timer;
  public TrendDao dao;
  /**
   * Created with no Looper argument, so it posts to the looper of the thread that builds the view
   * model.
   */
  public final Handler handler;
  public double timestamp;
  public Map<String, ScheduledFuture<?>> scheduledTasks = new LinkedHashMap<>();
  public ArrayList<Parameter> trendItems = new ArrayList<>();

  public TrendViewModel(Application application) {
    super(application);
    Intrinsics.checkParameterIsNotNull(application, "application");
    Context applicationContext = application.getApplicationContext();
    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "application.applicationContext");
    // Lazily creates the shared database instance.
    if (DDFRoomDatabase.instance == null) {
      synchronized (DDFRoomDatabase.class) {
        // Checked again inside the lock so threads racing here build only one database;
        // fallbackToDestructiveMigration lets Room drop and recreate tables when a schema change
        // has no migration.
        if (DDFRoomDatabase.instance == null) {
          RoomDatabase.Builder<DDFRoomDatabase> builder =
              Room.databaseBuilder(applicationContext, DDFRoomDatabase.class, "ddf_db");
          builder.fallbackToDestructiveMigration();
          DDFRoomDatabase.instance = builder.build();
        }
      }
    }

    DDFRoomDatabase database = DDFRoomDatabase.instance;
    if (database == null) {
      Intrinsics.throwNpe();
    }
    this.dao = database.getProfileDao();

    this.handler = new Handler();

    // The query is built directly on TrendDaoImpl, so dao must be that class or the cast throws
    // ClassCastException.
    TrendDaoImpl daoImpl = (TrendDaoImpl) this.dao;
    Objects.requireNonNull(daoImpl);
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from trend_table ORDER BY itemID ASC", 0);
    this.trendLiveData = daoImpl.database.getInvalidationTracker()
        .createLiveData(new String[]{"trend_table"}, false, new TrendQuery(daoImpl, query));
  }

  public final String parseValue(byte[] data,
                                 Parameter parameter) {
    Intrinsics.checkParameterIsNotNull(data, "data");

    String result;
    try {
      // Active Fault and Active Warning read the low and high byte of data; every other name is
      // converted with the parameter's unit. Any exception, including a null paramName in the
      // switch, is logged and gives an empty string.
      switch (parameter.paramName) {
        case "Active Fault":
          return ByteConverter.Converter.getLowByte(data);
        case "Active Warning":
          return ByteConverter.Converter.getHighByte(data);
        default:
          result = ByteConverter.Converter.toIntegerString(data, parameter.paramUnit);
      }
    } catch (Exception e) {
      Log.d("Data not available", " Error when Converting response Data: " + e);
      result = "";
    }

    return result;
  }

  public final double calculateValue(byte[] data,
                                     Parameter parameter) {
    Intrinsics.checkParameterIsNotNull(data, "data");

    double value = 0.0;
    Object setting = AppGlobals.getSharedRepository()
        .getTrendSettings().get(parameter.paramId - 1);
    Intrinsics.checkExpressionValueIsNotNull(setting,
        "sharedRepository.getTren\u2026[(parameter.paramId) - 1]");
    TrendSettingsModel settings = (TrendSettingsModel) setting;
    try {
      switch (parameter.paramName) {
        case "Active Fault": {
          // Offset is added before gain multiplies, so a low byte of 5 with offset 1 and gain 2
          // gives (5 + 1) * 2 = 12.
          double parsed = Double.parseDouble(ByteConverter.Converter.getLowByte(data))
              + settings.offset;
          value = settings.gain;
          return parsed * value;
        }
        case "Active Warning": {
          double parsed = Double.parseDouble(ByteConverter.Converter.getHighByte(data))
              + settings.offset;
          value = settings.gain;
          return parsed * value;
        }
        default: {
          double parsed = Double.parseDouble(ByteConverter.Converter.toNumericString(data,
              (byte) (int) parameter.paramScale, parameter.paramUnit))
              + settings.offset;
          value = settings.gain * parsed;
        }
      }
    } catch (Exception e) {
      // A failed parse leaves value at 0.0, which the method then returns.
      Log.d("Data not available", " Error when Converting response Data: "
          + e);
    }

    return value;
  }
}
