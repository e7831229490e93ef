package app.gp.fault

import androidx.room.Room
import com.renbevik.deltadrivetool.database.entity.DDFRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine started from GPActivity.parseQIPResponse: on the IO dispatcher it
 * creates the shared [DDFRoomDatabase] if needed and then clears its tables.
 */
internal class ParseQipWarmupContinuation(
    private val host: DdfDownloadObserver,
) {
    operator fun invoke(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) {
        val dSele = host.activity.applicationContext
        // Double-checked creation of the shared database instance.
        if (DDFRoomDatabase.instance == null) {
            synchronized(DDFRoomDatabase::class.java) {
                if (DDFRoomDatabase.instance == null) {
                    val route = Room.databaseBuilder(
                        dSele, DDFRoomDatabase::class.java, "ddf_db"
                    )
                    route.allowMainThreadQueries()
                    // Schema version changes drop and recreate the tables instead of needing a
                    // migration. This data is cleared below anyway.
                    route.fallbackToDestructiveMigration()
                    DDFRoomDatabase.instance = route.build()
                }
            }
        }
        // Non-null here because the block above assigns the instance whenever it is null.
        val db = DDFRoomDatabase.instance!!
        db.deleteTables()
    }
}
