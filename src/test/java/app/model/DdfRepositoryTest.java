package app.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.RoomSQLiteQuery;

import app.data.dao.ErrorDaoImpl;
import app.data.dao.ParamDaoImpl;
import app.data.dao.ParamItemQuery;
import app.data.entity.ErrorItem;
import app.data.entity.ParamItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Room layer: a row inserted through a DaoImpl reads back through the repository's queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DdfRepositoryTest {
  @Test
  public void insertedRowsReadBack() throws Throwable {
    // a database another test left open in this process holds other rows: start a fresh one
    com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase.instance = null;
    DdfRepository repo = new DdfRepository(RuntimeEnvironment.getApplication());
    Object[] result = new Object[3];
    // Room refuses queries on the main thread, as the app's callers run them on Dispatchers.IO
    Thread worker = new Thread(() -> {
      try {
        ((ErrorDaoImpl) repo.getErrorDao()).insertionAdapter.insert(
            new ErrorItem("E1", "0x01", 1, "ocA", "Over current", "detail", "check", "alarm", "reason"));
        ParamDaoImpl paramDao = (ParamDaoImpl) repo.getParamDao();
        paramDao.insertionAdapter.insert(new ParamItem(266, "01-10", "Accel", "u16", "2", "f", "s",
            "0", "0", "0", 0.0, 600.0, 10.0, "0x010A", 10.0,
            Collections.singletonList(new app.ddf.parser.ParamItem("Off", "0"))));
        result[0] = repo.getErrors();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from param_table WHERE paramShowId LIKE ?", 1);
        query.bindString(1, "01-10");
        result[1] = new ParamItemQuery(paramDao, query).call();
      } catch (Throwable t) {
        result[2] = t;
      }
    });
    worker.start();
    worker.join();
    if (result[2] != null) throw (Throwable) result[2];
    List<ErrorItem> errors = (List<ErrorItem>) result[0];
    assertEquals(1, errors.size());
    assertEquals("Over current", errors.get(0).errorContent);
    ParamItem param = (ParamItem) result[1];
    assertEquals("0x010A", param.address);
    assertEquals("Off", param.subParamList.get(0).label);
  }
}
