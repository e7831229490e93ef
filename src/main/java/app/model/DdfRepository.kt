/*
 * Opens one shared Room database for the process, keeps its DAOs, and reads parameter, error and
 * warning rows from it. The constructor must run first: it builds the database if no instance
 * exists yet and stores the DAOs. The query members cast those DAOs to their generated
 * implementations to reach the underlying database. A parameter lookup returns LiveData that
 * follows changes to its table, while the error and warning lists are read synchronously again on
 * every access. formatErrorCode is plain string work and touches no state.
 */
package app.model

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.data.dao.DashboardDao
import app.data.dao.DeviceInfoDao
import app.data.dao.ErrorDao
import app.data.dao.ErrorDaoImpl
import app.data.dao.GroupDao
import app.data.dao.ParamDao
import app.data.dao.ParamDaoImpl
import app.data.dao.ParamItemQuery
import app.data.dao.TrendDao
import app.data.dao.WarningDao
import app.data.dao.WarningDaoImpl
import app.data.entity.ErrorItem
import app.data.entity.ParamItem
import app.data.entity.WarningItem
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase

class DdfRepository(context: Context) {
    val driveDao: GroupDao
    val paramDao: ParamDao
    val errorDao: ErrorDao
    val warningDao: WarningDao
    val logDao: TrendDao
    val historyDao: DashboardDao
    val cacheDao: DeviceInfoDao
    val tag = DdfRepository::class.java.simpleName
    /**
     * Read once in init from the configuration's locale, so a later locale change does not reach
     * this instance.
     */
    val locale: String

    companion object {

        /**
         * Volatile makes a write on one thread visible to the others, and JvmField exposes it to
         * Java as a plain static field.
         */
        @Volatile
        @JvmField
        var mInstance: DdfRepository? = null
    }

    fun findParamsById(paramId: String): LiveData<ParamItem> {
        val dao = paramDao as ParamDaoImpl
        // LIKE treats the bound id as a pattern, so % or _ inside paramId act as wildcards, and
        // SQLite's LIKE ignores ASCII case.
        val query = RoomSQLiteQuery.acquire("SELECT * from param_table WHERE paramShowId LIKE ?", 1)
        query.bindString(1, paramId)
        // The LiveData re-runs ParamItemQuery each time Room's invalidation tracker reports a
        // change to param_table, so observers get new rows without calling this again.
        return dao.database.invalidationTracker.createLiveData(arrayOf("param_table"), false, ParamItemQuery(dao, query))
    }

    val errors: List<ErrorItem>
        get() {
            val dao = errorDao as ErrorDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * from error_table ORDER BY errorId ASC", 0)
            // Room throws here if the caller is inside a suspending transaction; otherwise the
            // query blocks the calling thread.
            dao.database.assertNotSuspendingTransaction()
            val cursor: Cursor = androidx.room.util.query(dao.database, query, false, null)
            try {
                // Each lookup throws if the result lacks that column, and the finally block still
                // closes the cursor.
                val errorIdIndex = getColumnIndexOrThrow(cursor, "errorId")
                val errorCodeIndex = getColumnIndexOrThrow(cursor, "errorCode")
                val errorCodeNumIndex = getColumnIndexOrThrow(cursor, "errorCodeNum")
                val errorNameIndex = getColumnIndexOrThrow(cursor, "errorName")
                val errorContentIndex = getColumnIndexOrThrow(cursor, "errorContent")
                val errorDetailNameIndex = getColumnIndexOrThrow(cursor, "errorDetailName")
                val errorSolutionIndex = getColumnIndexOrThrow(cursor, "errorSolution")
                val alarmContentNameIndex = getColumnIndexOrThrow(cursor, "alarmContentName")
                val alarmReasonNameIndex = getColumnIndexOrThrow(cursor, "alarmReasonName")
                // Sized to the row count; an empty table yields an empty list, never null.
                val list = ArrayList<ErrorItem>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(ErrorItem(
                            cursor.getString(errorIdIndex),
                            cursor.getString(errorCodeIndex),
                            cursor.getInt(errorCodeNumIndex),
                            cursor.getString(errorNameIndex),
                            cursor.getString(errorContentIndex),
                            cursor.getString(errorDetailNameIndex),
                            cursor.getString(errorSolutionIndex),
                            cursor.getString(alarmContentNameIndex),
                            cursor.getString(alarmReasonNameIndex)
                    ))
                }
                return list
            } finally {
                // The cursor is closed and the query is returned to Room's pool even when mapping
                // a row throws.
                cursor.close()
                query.release()
            }
        }
    /**
     * Same read pattern as errors but over six columns ordered by warningId; nothing is cached
     * between accesses.
     */
    val warnings: List<WarningItem>
        get() {
            val dao = warningDao as WarningDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * from warning_table ORDER BY warningId ASC", 0)
            dao.database.assertNotSuspendingTransaction()
            val cursor: Cursor = androidx.room.util.query(dao.database, query, false, null)
            try {
                val warningIdIndex = getColumnIndexOrThrow(cursor, "warningId")
                val warningCodeIndex = getColumnIndexOrThrow(cursor, "warningCode")
                val warningCodeNumIndex = getColumnIndexOrThrow(cursor, "warningCodeNum")
                val warningNameIndex = getColumnIndexOrThrow(cursor, "warningName")
                val warningDetailNameIndex = getColumnIndexOrThrow(cursor, "warningDetailName")
                val warningSolutionIndex = getColumnIndexOrThrow(cursor, "warningSolution")
                val list = ArrayList<WarningItem>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(WarningItem(
                            cursor.getString(warningIdIndex),
                            cursor.getString(warningCodeIndex),
                            cursor.getInt(warningCodeNumIndex),
                            cursor.getString(warningNameIndex),
                            cursor.getString(warningDetailNameIndex),
                            cursor.getString(warningSolutionIndex)
                    ))
                }
                return list
            } finally {
                cursor.close()
                query.release()
            }
        }

    /**
     * Left-pads with zeros to four characters, then puts a dash after the first two: "7" becomes
     * "0007" and then "00-07", "1234" gives "12-34", and "12345" is not padded and gives "12-345".
     */
    fun formatErrorCode(errorCode: String): String {
        var errorCode = errorCode
        if (errorCode.length < 4) {
            var i = 4 - errorCode.length
            while (i != 0) {
                errorCode = "0$errorCode"
                i--
            }
        }
        // After padding the length is at least four, so substring(0, 2) stays in range, even for
        // an empty input, which becomes "00-00".
        return errorCode.substring(0, 2) + "-" + errorCode.substring(2)
    }

    init {
        // create the shared database once
        if (DDFRoomDatabase.instance == null) {
            // Double-checked locking: the outer test skips the lock once the database exists, and
            // the inner test stops two threads that both passed the first check from building two
            // databases.
            synchronized(DDFRoomDatabase::class.java) {
                if (DDFRoomDatabase.instance == null) {
                    // With destructive fallback, a schema version change that has no migration
                    // drops and recreates the tables, so stored rows are lost.
                    DDFRoomDatabase.instance = Room.databaseBuilder(context, DDFRoomDatabase::class.java, "ddf_db")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
        }
        val db = DDFRoomDatabase.instance!!
        driveDao = db.getGenreDao()
        paramDao = db.getHistoryDao()
        errorDao = db.getArtistDao()
        warningDao = db.getSessionDao()
        logDao = db.getProfileDao()
        historyDao = db.getAlbumDao()
        cacheDao = db.getPlaylistDao()
        db.getDeviceDao()
        db.getRecordDao()
        db.getDdfDao()
        locale = context.resources.configuration.locale.toString()
    }
}
