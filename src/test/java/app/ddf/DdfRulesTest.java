/*
 * Checks how DdfParser reads one inline DDF document and how DdfDataConverter stores it in the
 * Room database. parse feeds the XML as UTF-8 bytes and returns the parser, whose public lists and
 * fields the first test reads directly. importAndRead rebuilds the repository and runs the suspend
 * import on a worker thread. It then reads back the error list, the rows for params 110 and 111
 * and the first group row into an array. Two tests check that array, one under the default locale
 * and one under the zh-rTW qualifier.
 */
package app.ddf;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.data.entity.ErrorItem;
import app.data.entity.ParamItem;
import app.ddf.parser.DdfParser;
import app.ddf.parser.model.Param;
import app.language.AppGlobals;
import app.model.DdfDataConverter;
import app.model.DdfRepository;
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.data.dao.ParamDaoImpl;
import app.data.dao.ParamItemQuery;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.RuntimeEnvironment;
import java.util.List;

/** The DDF parser's and importer's rules: groups, parameter attributes, option lists, sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DdfRulesTest {
    /**
     * Holds each case the tests look at: two OrigVersion elements, a Param-111 defined with Size
     * "0" and then repeated as a container of two Items, min and max with and without "0x", an
     * error Code "21" without "0x", and an English group name led by "01".
     */
    static final String DDF = "<DDF><OrigVersion FWVer=\"1.23\"/><OrigVersion FWVer=\"9\"/>"
            + "<NormalItems><Item-1 Name=\"Out freq\" Address=\"0x2103\" Scale=\"0.01\" Unit=\"Hz\"/></NormalItems>"
            + "<Groups><Group-1 Name=\"01Motor\" Name_CHT=\"01電機\" Name_CHS=\"01电机\" ParamNo=\"100-115\"/></Groups>"
            + "<Params><Param-110 Name=\"Accel\" Max=\"0xEA60\" Min=\"0x0000\" Default=\"0x64\" Address=\"0x010A\" Type=\"U16\" Size=\"1\" UnitName=\"s\" ParamAttr=\"\" CmdAttr=\"8\"/>"
            + "<Param-111 Name=\"Mode\" Max=\"1\" Min=\"0x0\" Default=\"10\" Address=\"0x010B\" Size=\"0\"/>"
            + "<Param-111><Item-0 Name=\"Off\" Index=\"0\"/><Item-1 Name=\"On\" Index=\"1\"/></Param-111></Params>"
            + "<Warning><Item-1 Code=\"0x02\" DescrName=\"Overheat (oH1)\" SolutionName=\"Cool\"/></Warning>"
            + "<Error><Item-1 Code=\"0x15\" DescrName=\"Drive overload (oL)\" DescrName_CHT=\"過載 (oL)\" DetailName=\"Too long\"/>"
            + "<Item-2 Code=\"21\" DescrName=\"No hex\"/></Error>"
            + "<DashBoardItems><Item-3 Name=\"Current\" Address=\"0x2104\" Scale=\"0.1\" Unit=\"N/A\"/></DashBoardItems></DDF>";

    /**
     * UTF-8 is named explicitly so the Chinese group and error names reach the parser intact
     * whatever the platform charset is.
     */
    static DdfParser parse(String xml) {
        DdfParser parser = new DdfParser();
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    @Test
    public void parserReadsSectionsAttributesAndOptions() {
        DdfParser p = parse(DDF);
        // Of the two OrigVersion elements only the first one's FWVer is kept.
        assertEquals("1.23", p.firmwareVersion);
        assertEquals(1, p.groups.size());
        // The group's param field holds the number from its tag name Group-1, not any attribute.
        assertEquals("1", p.groups.get(0).param);
        assertEquals("01電機", p.groups.get(0).name_CHT);
        assertEquals("100-115", p.groups.get(0).paramNo);
        // Two params, not three: the second Param-111 element adds its Items to the earlier
        // definition instead of counting as a param.
        assertEquals(2, p.params.size());
        Param accel = p.params.get(0);
        assertEquals("110", accel.id);
        assertEquals("0x010A", accel.address);
        assertEquals("8", accel.cmdAttr);
        // An empty ParamAttr attribute comes back as "Not Available", a missing tag as "Tag not
        // found".
        assertEquals("Not Available", accel.paramAttr);
        assertEquals("Tag not found", accel.field);
        assertEquals(0, accel.paramItems.size());
        // the container right after a definition with Size "0" still gives that definition its options
        Param mode = p.params.get(1);
        assertEquals(2, mode.paramItems.size());
        assertEquals("On", mode.paramItems.get(1).label);
        assertEquals("1", mode.paramItems.get(1).value);
        assertEquals(1, p.normalItems.size());
        assertEquals(1, p.warnings.size());
        // For warnings the tag name lands in code, the Code attribute in messageName and
        // SolutionName in warningName.
        assertEquals("Item-1", p.warnings.get(0).code);
        assertEquals("0x02", p.warnings.get(0).messageName);
        assertEquals("Cool", p.warnings.get(0).warningName);
        // The parser keeps both errors; only the importer drops the one whose Code lacks "0x".
        assertEquals(2, p.errors.size());
        assertEquals("過載 (oL)", p.errors.get(0).messageName_CHT);
        assertEquals(1, p.dashBoardItems.size());
        assertEquals("Item-3", p.dashBoardItems.get(0).name);
    }

    /** Imports DDF through the program's importer and reads back [errors, param 01-10, param 01-11, group name]. */
    static Object[] importAndRead() throws Throwable {
        // Clears the static database instance left from an earlier test before the repository is
        // built on this test's application.
        DDFRoomDatabase.instance = null;
        DdfRepository repo = new DdfRepository(RuntimeEnvironment.getApplication());
        // The converter below is built without a repository, so the one it should fill is
        // registered globally first.
        AppGlobals.setDatabaseRepos(repo);
        // Slots 0 to 3 take the errors, the two param rows and "groupShowId groupName"; slot 4
        // carries any Throwable out of the worker.
        Object[] result = new Object[5];
        // Room refuses queries on the main thread
        Thread worker = new Thread(() -> {
            try {
                // runBlocking drives the suspend fetchDataFromDDF to completion on the worker,
                // passing on the continuation the block receives.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new DdfDataConverter()
                        .fetchDataFromDDF(new ByteArrayInputStream(DDF.getBytes(StandardCharsets.UTF_8)), continuation));
                result[0] = repo.getErrors();
                ParamDaoImpl params = (ParamDaoImpl) repo.getParamDao();
                for (int i = 0; i < 2; i++) {
                    // Param 110 is stored under show id "01-10" and 111 under "01-11"; with no
                    // wildcard in the bound value, LIKE matches just that id.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from param_table WHERE paramShowId LIKE ?", 1);
                    query.bindString(1, i == 0 ? "01-10" : "01-11");
                    result[1 + i] = new ParamItemQuery(params, query).call();
                }
                android.database.Cursor cursor = DDFRoomDatabase.instance.query("SELECT groupShowId, groupName FROM group_table", null);
                cursor.moveToFirst();
                result[3] = cursor.getString(0) + " " + cursor.getString(1);
                cursor.close();
            } catch (Throwable t) {
                result[4] = t;
            }
        });
        worker.start();
        // join waits for the import and reads to end, and makes the worker's writes to result
        // visible on this thread.
        worker.join();
        // Rethrows a worker failure on the test thread so it fails the test instead of leaving
        // empty slots.
        if (result[4] != null) throw (Throwable) result[4];
        return result;
    }

    @Test
    public void importerStoresHexValuesOptionsAndDefaultLanguageTexts() throws Throwable {
        Object[] read = importAndRead();
        List<ErrorItem> errors = (List<ErrorItem>) read[0];
        assertEquals(1, errors.size()); // the code without "0x" drops its row
        // errorId holds the tag name, and errorCodeNum holds the Code parsed as hex: "0x15"
        // becomes 21.
        assertEquals("Item-1", errors.get(0).errorId);
        assertEquals(0x15, errors.get(0).errorCodeNum);
        assertEquals("Drive overload (oL)", errors.get(0).errorContent);
        ParamItem accel = (ParamItem) read[1];
        assertEquals(110, accel.paramId);
        // Hex attributes are converted: Max 0xEA60 is 60000 and Default 0x64 is 100.
        assertEquals(60000.0, accel.max, 0);
        assertEquals(100.0, accel.defaultValue, 0);
        assertEquals("1", accel.size);
        assertEquals("8", accel.cmdAttr);
        ParamItem mode = (ParamItem) read[2];
        assertEquals(0.0, mode.max, 0);          // "1": min and max need "0x"
        assertEquals(16.0, mode.defaultValue, 0); // "10": the default is read as hex all the same
        assertEquals("On", mode.subParamList.get(1).label);
        assertEquals("01 Motor", read[3]);       // the number in front of the English name is dropped
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void importerTakesTheTraditionalChineseColumns() throws Throwable {
        Object[] read = importAndRead();
        assertEquals("過載 (oL)", ((List<ErrorItem>) read[0]).get(0).errorContent);
        // With zh-rTW the _CHT columns are used and the group name keeps its "01", giving "01
        // 01電機".
        assertEquals("01 01電機", read[3]);
    }
}
